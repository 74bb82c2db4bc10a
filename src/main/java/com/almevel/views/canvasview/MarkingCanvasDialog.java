package com.almevel.views.canvasview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

/**
 * 全屏画板对话框: 在图片(或空白画布)上批改/作答, 保存后回调 onSaved(图片路径) 并关闭。
 */
public class MarkingCanvasDialog extends Dialog {

    public final MyCanvasView canvas;
    private Fragment fragment;

    public MarkingCanvasDialog(Activity activity, Bitmap bitmap, int mode) {
        super(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        canvas = new MyCanvasView(activity) {
            @Override
            public void onSaved(String path) {
                MarkingCanvasDialog.this.onSaved(path);
            }

            @Override
            protected void onFinish() {
                MarkingCanvasDialog.this.onFinish();
            }
        };
        canvas.loadBitmap(bitmap);
        canvas.setDrawableMode(mode);
        setContentView(canvas, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 保存了画好的图片 */
    public void onSaved(String path) {
    }

    /** 保存或返回后关闭 */
    public void onFinish() {
        dismiss();
    }

    public void setBackgroundColor(int color) {
        canvas.setBackgroundColor(color);
    }

    public void setPaintColor(int color) {
        canvas.setPaintColor(color);
    }

    public void setPenColor(int color) {
        setPaintColor(color);
    }

    /** 打开画板的页面, 选图等结果经它回到这里 */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /** 画板自己不打开其他页面, 转来的结果没有要处理的 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
