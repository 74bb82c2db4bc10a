package android.network;

import android.app.Dialog;
import android.content.Context;

/**
 * 题库接口（b 请求）的回调，应答的处理与 i 相同。
 */
public class h extends i {

    public h(Context context, Dialog loading) {
        super(context, loading);
    }
}
