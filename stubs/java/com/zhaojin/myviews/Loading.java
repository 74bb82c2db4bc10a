/*
 * Stand-in for com.zhaojin.myviews.Loading from an outside views library that can't be had:
 * a plain progress dialog with a message, shown by Loading.show(...).
 */
package com.zhaojin.myviews;

import android.app.ProgressDialog;
import android.content.Context;

public class Loading extends ProgressDialog {

    public Loading(Context context) {
        super(context);
    }

    public static Loading show(Loading loading, Context context) {
        return show(loading, context, null);
    }

    public static Loading show(Loading loading, Context context, String message) {
        return show(loading, context, message, true);
    }

    /** loading 为空时新建一个；不为空时沿用它，换上新的提示再显示。 */
    public static Loading show(Loading loading, Context context, String message, boolean cancelable) {
        if (loading == null) {
            loading = new Loading(context);
        }
        loading.setMessage(message);
        loading.setCancelable(cancelable);
        loading.show();
        return loading;
    }
}
