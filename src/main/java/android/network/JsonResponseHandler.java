package android.network;

import android.app.Dialog;
import android.content.Context;

/**
 * JsonBodyResponseHandler 的另一个名字（题库接口），回调相同。
 */
public class JsonResponseHandler extends JsonBodyResponseHandler {

    public JsonResponseHandler(Context context, Dialog loading) {
        super(context, loading);
    }
}
