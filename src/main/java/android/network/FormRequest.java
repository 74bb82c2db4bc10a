package android.network;

import com.almevel.api.ApiRequests;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表单请求：把 data 以 POST 表单发送到 base + path，只给 path 时 base 为 ApiRequests.mainApiUrl。
 */
public class FormRequest extends StringRequest {

    private final Map<String, String> params;

    public FormRequest(String path, Map<String, String> data, ResponseHandler listener) {
        this(mainApiUrl(), path, data, listener);
    }

    public FormRequest(String baseUrl, String path, Map<String, String> data, ResponseHandler listener) {
        super(Method.POST, baseUrl + path, listener, listener);
        params = data;
    }

    /** 积分接口（.do）：data 作为查询串以 GET 发送；末尾的字符串只用来选中这个形式。 */
    public FormRequest(String baseUrl, String path, Map<String, String> data, ResponseHandler listener, String unused) {
        super(Method.GET, baseUrl + path + query(data), listener, listener);
        params = null;
    }

    @Override
    protected Map<String, String> getParams() {
        return present(params);
    }

    /** 表单只带有值的字段：值为 null 的字段不发送。 */
    static Map<String, String> present(Map<String, String> data) {
        if (data == null || !data.containsValue(null)) {
            return data;
        }
        Map<String, String> present = new LinkedHashMap<>(data);
        present.values().removeAll(Collections.singleton(null));
        return present;
    }

    /** ApiRequests.mainApiUrl 可在运行中改写，每建一个请求时读取一次。 */
    static String mainApiUrl() {
        return ApiRequests.mainApiUrl;
    }

    static Response<String> parse(NetworkResponse response) {
        String text;
        try {
            text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            text = new String(response.data);
        }
        return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
    }

    private static String query(Map<String, String> data) {
        StringBuilder builder = new StringBuilder();
        if (data != null) {
            try {
                for (Map.Entry<String, String> entry : present(data).entrySet()) {
                    builder.append(builder.length() == 0 ? '?' : '&')
                            .append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return builder.toString();
    }
}
