package android.network;

import android.app.Dialog;
import android.content.Context;

import com.almevel.entity.ResponseResult;

/**
 * 以业务名称命名回调的 i。
 */
public class StringResponseHandler extends i {

    public StringResponseHandler(Context context) {
        super(context);
    }

    public StringResponseHandler(Context context, Dialog loading) {
        super(context, loading);
    }

    @Override
    protected void a(ResponseResult result) {
        onBusinessSuccess(result);
    }

    @Override
    protected void b(ResponseResult result) {
        onBusinessError(result);
    }

    @Override
    protected void b() {
        onRequestFailed();
    }

    @Override
    protected void c() {
        onComplete();
    }

    protected void onBusinessSuccess(ResponseResult result) {
    }

    protected void onBusinessError(ResponseResult result) {
        super.b(result);
    }

    protected void onRequestFailed() {
        super.b();
    }

    protected void onComplete() {
    }
}
