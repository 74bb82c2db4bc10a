package com.almevel.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示, 参数顺序两种写法都可以。
 */
public class ToastUtils {

    public static void show(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(String text, Context context) {
        show(context, text);
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showToast(String text, Context context) {
        show(context, text);
    }
}
