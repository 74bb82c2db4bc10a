/*
 * Shows an array of icon-and-text items in a list inflated from a layout and highlights one
 * selected index. setItems stores the array and refreshes the list through setSelectIndex, and the
 * inner adapter reads the outer items and selectIndex on each redraw. getListHeight sums measured
 * row heights so a caller can size the list to show every row. Row clicks go straight to the
 * caller's listener on the list.
 */
package com.obnelor.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.su.zhaorui.R;

public class ToolView extends LinearLayout {
	private ListView listView;
	private ToolItem[] items;
	private int selectIndex;
	private ToolAdapter adapter;

	public class ToolItem {
		public int icon;
		public String text;

		public ToolItem(int icon, String text) {
			this.icon = icon;
			this.text = text;
		}
	}

	public ToolView(Context context) {
		super(context);
		init();
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dpToPx(Context context, float dpValue) {
		// Adding 0.5 before truncating rounds to nearest: 3 dp at density 1.5 gives 5 px.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * The adapter reads items lazily, so setItems can come after this.
	 */
	private void init() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.hz_handwriter_toolview, this);
		listView = findViewById(R.id.lv_tool_selections);
		adapter = new ToolAdapter();
		listView.setAdapter(adapter);
	}

	public void setItems(ToolItem[] items, int selectIndex) {
		this.items = items;
		setSelectIndex(selectIndex);
	}

	/**
	 * Measures each row unconstrained and adds 6 dp; it inflates a fresh view per row on every
	 * call.
	 */
	public int getListHeight() {
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		totalHeight += ToolView.dpToPx(getContext(), 3 * 2);
		return totalHeight;
	}

	public void setOnItemClickListener(
			AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
		adapter.notifyDataSetChanged();
	}

	class ToolAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// No items yet gives an empty list.
			return items == null ? 0 : items.length;
		}

		@Override
		public Object getItem(int position) {
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated fresh every time, so the highlight set only on the selected row
			// never carries over to other rows.
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.hz_handwriter_toolview_item, null);
			ImageView iv_point = (ImageView) convertView
					.findViewById(R.id.iv_point);
			ImageView iv_icon = (ImageView) convertView
					.findViewById(R.id.iv_icon);
			TextView tv_text = (TextView) convertView
					.findViewById(R.id.tv_text);

			if (position == selectIndex) {
				convertView.setBackgroundColor(getResources().getColor(
						R.color.handwiter_select_color));
			}
			iv_point.setVisibility((position == selectIndex) ? View.VISIBLE
					: View.INVISIBLE);
			iv_icon.setImageResource(items[position].icon);
			tv_text.setText(items[position].text);
			return convertView;
		}

	}

}
