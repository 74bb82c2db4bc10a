/*
 * A tappable type label that opens a ResTypeDialog and remembers the chosen type value and index,
 * for getChooseType and for the next dialog. On selection the value, index and label are updated
 * together before the OnChangeListener gets the new value.
 */
package com.almevel.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.su.zhaorui.R;

public class ResChooseTypeView extends FrameLayout implements View.OnClickListener {
	TextView typeText;
	int margin;
	OnChangeListener changeListener;

	/** 类型值s */
	public static String[] typeValues = { "", "C002", "C003", "C009", "C006",
			"C004", "C001", "C008" };
	/** 类型标签s */
	public static String[] typeLabels = { "全部", "教案", "课件", "学案", "试卷", "素材",
			"微课", "其他" };
	/**
	 * Starts as "", which matches index 0 (全部) in typeValues.
	 */
	String chooseType = "";
	int typeIndex = 0;
	/**
	 * Passed unchanged to each ResTypeDialog, along with typeIndex and margin.
	 */
	int hidden = -1;

	Context context;

	public ResChooseTypeView(Context context) {
		this(context, null);
	}

	public ResChooseTypeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public void initView() {
		View view = View.inflate(context, R.layout.layout_res_choosetype, null);
		typeText = (TextView) view;
		typeText.setOnClickListener(this);
		addView(view);
	}

	public String getChooseType() {
		return chooseType;
	}

	@Override
	public void onClick(View v) {
		// A new dialog is built on every tap, so it opens on the current typeIndex.
		ResTypeDialog typeDialog = new ResTypeDialog((Activity) context,
				typeIndex, hidden, margin) {

			@Override
			public void onTypeSelected(int pt, String type, String name) {
				super.onTypeSelected(pt, type, name);
				chooseType = type;
				typeIndex = pt;
				typeText.setText(name);

				if (changeListener != null) {
					changeListener.onTypeChanged(type);

				}
			}

		};
		typeDialog.toggleVisibility(this);
	}

	public void setHidden(int hidden) {
		this.hidden = hidden;
	}

	public void setMagin(int magin) {
		this.margin = magin;
	}

	public void setOnChangeListener(OnChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	public interface OnChangeListener {

		void onTypeChanged(String type);

	}

	/**
	 * Only the index and label change here; getChooseType still returns the value last chosen in a
	 * dialog. index must be 0 to 7.
	 */
	public void setType(int index) {
		typeIndex = index;
		typeText.setText(typeLabels[typeIndex]);
	}

}
