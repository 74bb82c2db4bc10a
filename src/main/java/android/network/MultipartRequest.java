package android.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.model.FormFile;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * 上传请求：data 和文件以 multipart/form-data 发送到 base + path，只给 path 时 base 为
 * ApiRequests.mainApiUrl。
 */
public class MultipartRequest extends Request<String> {

    private static final String BOUNDARY = "----AndroidNetworkFormBoundary7d4a6d158c9";

    private final Map<String, String> params;
    private final FormFile[] files;
    private final ResponseHandler listener;

    public MultipartRequest(String path, Map<String, String> data, FormFile[] files, ResponseHandler listener) {
        this(FormRequest.mainApiUrl(), path, data, files, listener);
    }

    /** 不带文件的表单；failType 为请求失败后重试的次数。 */
    public MultipartRequest(String path, Map<String, String> data, ResponseHandler listener, int failType) {
        this(path, data, null, listener);
        setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, failType,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    public MultipartRequest(String baseUrl, String path, Map<String, String> data, FormFile[] files, ResponseHandler listener) {
        super(Method.POST, baseUrl + path, listener);
        this.params = data;
        this.files = files;
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            if (params != null) {
                for (Map.Entry<String, String> entry : FormRequest.present(params).entrySet()) {
                    write(body, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
                            + entry.getKey() + "\"\r\n\r\n" + entry.getValue() + "\r\n");
                }
            }
            if (files != null) {
                for (FormFile file : files) {
                    write(body, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
                            + file.getParameterName() + "\"; filename=\"" + file.getFileName()
                            + "\"\r\nContent-Type: " + file.getContentType() + "\r\n\r\n");
                    InputStream in = new FileInputStream(file.getFile());
                    try {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            body.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                    write(body, "\r\n");
                }
            }
            write(body, "--" + BOUNDARY + "--\r\n");
        } catch (IOException e) {
            throw new IllegalStateException("cannot read upload file", e);
        }
        return body.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        return FormRequest.parse(response);
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes("UTF-8"));
    }
}
