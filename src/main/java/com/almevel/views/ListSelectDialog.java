/*
 * Shows an array of strings as a one-line-per-item list in a dialog with the given theme. The list
 * is built in onCreate, and clicks are reported through the listener passed to
 * setItemClickListener.
 */
package com.almevel.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.su.zhaorui.R;

/**
 * 列表选择对话框
 */
public class ListSelectDialog extends Dialog {
	private Context context;

	private String[] items;
	private ListView listView;

	public ListSelectDialog(Context context, int themeResId, String[] items) {
		super(context, themeResId);
		this.context = context;
		this.items = items;
	}

	public void setItemClickListener(AdapterView.OnItemClickListener listener){
		// listView is only assigned in onCreate, so this must be called after the dialog has been
		// created, for instance after show().
		listView.setOnItemClickListener(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(context, R.layout.dialog_list_text, null);
		addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		listView =view.findViewById(R.id.dialog_lv);
		listView.setAdapter(new ArrayAdapter<String>(context,android.R.layout.simple_list_item_1,items));
		setContentView(view);
	}

}
