package com.almevel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 对话框里的勾选框,选中状态由 setChecked/isChecked 读写
 */
public class SmoothCheckBox extends CheckBox {

    public SmoothCheckBox(Context context) {
        super(context);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
