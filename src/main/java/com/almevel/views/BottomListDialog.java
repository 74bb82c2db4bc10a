/*
 * Shows a list of strings in a dialog pinned to the bottom of the screen. A tap on a row calls
 * onItemChosen, which closes the dialog unless a subclass overrides it. The window is set to full
 * screen width, slightly raised and partly transparent; show() sets the width again after the
 * window appears.
 */
package com.almevel.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.su.zhaorui.R;
import com.almevel.adapter.ListTextAdapter;

import java.util.List;

public class BottomListDialog extends Dialog{
	ListView listView;
	ListTextAdapter adapter;
	protected Context context;
	public BottomListDialog(Context context, List<String> stringList) {
		super(context, R.style.ActionSheetDialogStyle);
		this.context = context;
		//设置它的ContentView
		setContentView(R.layout.dialog_list_bottom_layout);
		listView = findViewById(R.id.dialog_list_bottom_lv);
		adapter = new ListTextAdapter(context, stringList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped row's index goes to onItemChosen, so subclasses react by overriding
				// that method rather than adding their own listener.
				onItemChosen(position);
			}
		});
		
		setCanceledOnTouchOutside(true);
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
		
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = -20; // 新位置Y坐标
		// Full display width; show() applies the width again after super.show(), using the default
		// display's width.
		lp.width = context.getResources().getDisplayMetrics().widthPixels; // 宽度
		lp.alpha = 0.9f; // 透明度
		dialogWindow.setAttributes(lp);
	}
	
	/**
	 * Default reaction to a row tap is only to close. An override that does not call super leaves
	 * the dialog open.
	 */
	public void onItemChosen(int position){
		this.dismiss();
	}
	
	/**
	 * Passes the text to the adapter, which decides how the matching row is shown.
	 */
	public void updateItemText(String text){
		adapter.setSelectedText(text);
	}
	
	@Override
	public void show() {
		super.show();
		WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
		int width =  windowManager.getDefaultDisplay().getWidth();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = width;
		getWindow().setAttributes(lp);
	}
}
