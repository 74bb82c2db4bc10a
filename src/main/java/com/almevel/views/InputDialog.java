package com.almevel.views;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 单行输入对话框: 标题、提示文字与输入类型由调用者给出, 点确定后关闭并回调输入的内容(已去掉首尾空格)。
 */
public class InputDialog extends Dialog {

    public final EditText editText;
    private final Button cancelButton;

    public InputDialog(Context context, String title, String hint, int inputType) {
        super(context);
        setTitle(title);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        editText = new EditText(context);
        editText.setHint(hint);
        editText.setInputType(inputType);
        editText.setSingleLine(true);
        root.addView(editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        cancelButton = new Button(context);
        cancelButton.setText("取消");
        Button okButton = new Button(context);
        okButton.setText("确定");
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(okButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onConfirm(editText.getText().toString().trim());
            }
        });
    }

    /** 是否显示取消按钮 */
    public void showBackButton(boolean show) {
        cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setMaxLength(int max) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    /** 输入框里预先填好的文字, 光标放在末尾 */
    public void setDefaultText(String text) {
        editText.setText(text);
        editText.setSelection(editText.getText().length());
    }

    public void showDialog() {
        show();
    }

    /** 点了确定 */
    public void onConfirm(String input) {
        onInput(input);
    }

    public void onInput(String input) {
    }
}
