package android.network;

import android.app.Dialog;
import android.content.Context;

/**
 * 题库接口（JsonBodyRequest）的回调，应答的处理与 ResponseHandler 相同。
 */
public class JsonBodyResponseHandler extends ResponseHandler {

    public JsonBodyResponseHandler(Context context, Dialog loading) {
        super(context, loading);
    }
}
