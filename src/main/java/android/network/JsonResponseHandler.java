package android.network;

import android.app.Dialog;
import android.content.Context;

import com.almevel.entity.ResponseResult;

/**
 * 以业务名称命名回调的 h（题库接口）。
 */
public class JsonResponseHandler extends h {

    public JsonResponseHandler(Context context, Dialog loading) {
        super(context, loading);
    }

    @Override
    protected void a(ResponseResult result) {
        onBusinessSuccess(result);
    }

    @Override
    protected void c() {
        onComplete();
    }

    protected void onBusinessSuccess(ResponseResult result) {
    }

    protected void onComplete() {
    }
}
