package com.almevel.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.su.zhaorui.R;

/**
 * 显示一段文字（如答对/答错的学生名单）的对话框，点击任意处关闭。
 */
public class TextDialog extends Dialog {

    private TextView textView;

    public TextDialog(Context context) {
        super(context, R.style.Transparent);
        setContentView(R.layout.dialog_text);
        setCanceledOnTouchOutside(true);
        textView = findViewById(R.id.dialog_text_tv);
        findViewById(R.id.dialog_text_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setContent(String content) {
        setText(content);
    }

    public void setMessage(String message) {
        setText(message);
    }
}
