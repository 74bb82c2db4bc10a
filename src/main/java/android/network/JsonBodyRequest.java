package android.network;

import com.almevel.utils.JsonUtils;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonRequest;

import java.util.Map;

/**
 * 题库接口请求：data 转成 JSON 作为 POST 请求体发送到 base + path。
 */
public class JsonBodyRequest extends JsonRequest<String> {

    public JsonBodyRequest(String baseUrl, String path, Map<String, Object> data, JsonBodyResponseHandler listener) {
        super(Method.POST, baseUrl + path, JsonUtils.toJson(data), listener, listener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        return FormRequest.parse(response);
    }
}
