/*
 * Dialog showing a message with two buttons, whose layout is inflated and bound in onCreate and
 * which is stretched to the full display width each time it is shown. Callers set text and click
 * handlers through the public views. Those fields are filled only after onCreate, which Dialog
 * runs on the first show.
 */
package com.almevel.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class DialogOtherTwoBtn extends Dialog {
    @Bind(R.id.message)
    public TextView message;
    @Bind(R.id.left_btn)
    public TextView left_btn;
    @Bind(R.id.right_btn)
    public TextView right_btn;
    private Context context;

    public DialogOtherTwoBtn(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_other_twobtn_view);
        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        super.show();
        // The width is applied after super.show() because the window must exist and be created
        // before its attributes are changed.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        WindowManager.LayoutParams lay = getWindow().getAttributes();
        // Only the width changes; height and other attributes stay as the theme set them.
        lay.width = width;
        getWindow().setAttributes(lay);
    }
}
