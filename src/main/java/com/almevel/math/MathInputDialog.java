/*
 * Shows a MathCanvasView in a borderless dialog and acts as its InsertListener, so close and save
 * both dismiss the dialog. onDismiss disconnects the canvas's recognizer.
 */
package com.almevel.math;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;

import com.su.zhaorui.R;

public class MathInputDialog extends Dialog implements DialogInterface.OnDismissListener,MathCanvasView.InsertListener {
    public final MathCanvasView canvas;

    public MathInputDialog(Context context) {
        //自定义dialog style,去掉边框
        super(context, R.style.Transparent4);
        //初始化canvas
        canvas = new MathCanvasView(context);
        // initView runs before setContentView so the canvas already holds its views and
        // connection; the context must be an Activity for it.
        canvas.initView();
        setContentView(canvas);
        canvas.setOnInsertListener(this);
    }

    @Override
    public void onClose() {
        dismiss();
    }

    @Override
    public void onInsert(SpannableString image) {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        canvas.releaseRecognizer();
    }
}
