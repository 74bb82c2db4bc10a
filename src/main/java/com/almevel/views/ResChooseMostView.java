/*
 * A tappable sort label that opens a ResSelectDialog of four sort options and reports the chosen
 * option's value to an OnChangeListener. typeIndex links the label, the dialog's starting
 * selection and getChooseType. Each tap builds a new dialog from the current typeIndex and margin.
 */
package com.almevel.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.su.zhaorui.R;

public class ResChooseMostView extends FrameLayout implements View.OnClickListener {
	private TextView chooseText;

	private Context context;
	private ResSelectDialog popup;
	int typeIndex = 0;
	private int margin;
	/**
	 * typeIndex indexes both arrays: at index 0 the label is 点赞最多 and getChooseType returns "2".
	 */
	String[] typeValues = { "2", "3", "1", "0" }; // 顺序需与 typeLabels数组顺序一致
	String[] typeLabels = { "点赞最多", "收藏最多", "最新发布", "我的分享" };
	// 是否需要主动刷新
	private boolean needsRefresh = false;

	public ResChooseMostView(Context context) {
		this(context, null);
	}

	public ResChooseMostView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		View view = View.inflate(context, R.layout.layout_res_choose_most, null);
		chooseText = (TextView) view;
		chooseText.setOnClickListener(this);
		addView(view);
	}

	/**
	 * Nothing here clears this flag, so once it is set every later dialog hides that option.
	 */
	public void requestRefresh() {
		needsRefresh = true;
	}

	public String getChooseType() {
		return typeValues[typeIndex];
	}

	@Override
	public void onClick(View v) {
		popup = new ResSelectDialog((Activity) context, typeIndex, margin) {

			@Override
			public void onOptionSelected(int position, String type) {
				super.onOptionSelected(position, type);
				typeIndex = position;
				chooseText.setText(type);

				// The listener receives the value from typeValues, not the label text passed in.
				if (changeListener != null) {
					changeListener.onSortChanged(typeValues[position]);

				}
			}

		};
		// 隐藏 [我的分享] 选项
		if (needsRefresh) {
			popup.hideMineOption();
		}
		popup.toggleVisibility(this);
	}

	public void setMagin(int magin) {
		this.margin = magin;
	}

	OnChangeListener changeListener;

	public void setOnChangeListener(OnChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	public interface OnChangeListener {
		void onSortChanged(String sort);
	}

	/**
	 * index must be 0 to 3, and the listener is not notified.
	 */
	public void setType(int index) {
		typeIndex = index;
		chooseText.setText(typeLabels[typeIndex]);
	}
}
