package android.network;

import java.util.Map;

/**
 * 发往完整地址的表单请求。
 */
public class UrlFormRequest extends FormRequest {

    public UrlFormRequest(String url, Map<String, String> data, ResponseHandler listener) {
        super(url, "", data, listener);
    }
}
