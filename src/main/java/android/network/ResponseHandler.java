package android.network;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.almevel.activity.LogoutActivity;
import com.almevel.activity.MyApplication;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.JsonUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 请求的回调：应答 code 为 "2000" 时调用 onBusinessSuccess(result)，
 * 其他 code 调用 onBusinessError(result)，网络出错或应答无法解析时调用 onRequestFailed()，
 * 最后都调用 onComplete()。登录失效时打开 LogoutActivity。
 * 传入的加载框在应答到达时关闭。
 */
public class ResponseHandler implements Response.Listener<String>, Response.ErrorListener {

    private final Context context;
    private final Dialog loading;
    private boolean showToast = true;

    public ResponseHandler(Context context) {
        this(context, null);
    }

    public ResponseHandler(Context context, Dialog loading) {
        this.context = context;
        this.loading = loading;
    }

    /** 是否在出错时弹出提示；后台请求传 false。 */
    public void setShowError(boolean showToast) {
        this.showToast = showToast;
    }

    @Override
    public void onResponse(String response) {
        dismissLoading();
        ResponseResult result = JsonUtils.fromJson(response, ResponseResult.class);
        if (result == null) {
            onRequestFailed();
        } else if (ResponseResult.SUCCESS.equals(result.getCode())) {
            onBusinessSuccess(result);
        } else if (ResponseResult.TOKEN_INVALID.equals(result.getCode())) {
            // 登录已失效（被新的登录顶替）：清除用户，回到登录
            toast(result.getMsg());
            LogoutActivity.start(MyApplication.getContext(), null);
        } else {
            onBusinessError(result);
        }
        onComplete();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dismissLoading();
        onRequestFailed();
        onComplete();
    }

    /** 成功 */
    protected void onBusinessSuccess(ResponseResult result) {
    }

    /** 业务错误：提示服务器给出的信息 */
    protected void onBusinessError(ResponseResult result) {
        toast(result.getMsg());
    }

    /** 请求失败 */
    protected void onRequestFailed() {
        toast("网络连接失败，请稍后重试");
    }

    /** 请求结束 */
    protected void onComplete() {
    }

    private void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    private void toast(String text) {
        if (showToast && context != null && text != null && text.length() > 0) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
