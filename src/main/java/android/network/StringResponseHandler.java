package android.network;

import android.app.Dialog;
import android.content.Context;

/**
 * ResponseHandler 的另一个名字，回调相同。
 */
public class StringResponseHandler extends ResponseHandler {

    public StringResponseHandler(Context context) {
        super(context);
    }

    public StringResponseHandler(Context context, Dialog loading) {
        super(context, loading);
    }
}
