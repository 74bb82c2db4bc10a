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

    /** 是否在出错时弹出提示，同 a(boolean)。 */
    public void setShowError(boolean showError) {
        a(showError);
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
