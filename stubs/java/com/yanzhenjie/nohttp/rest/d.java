// Stand-in for NoHttp (com.yanzhenjie.nohttp), which no registry here serves, under the obfuscated
// name the code imports: "d" is Request, here a form or multipart request sent over HttpURLConnection
// whose answer body is read as a String.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.a_2;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class d<T> implements a_2.d0 {
    private final String url;
    private final RequestMethod method;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, a_2> files = new LinkedHashMap<>();
    private Object sign;
    private volatile boolean cancelled;

    public d(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    /** Adds form fields. */
    public void a(Map<String, Object> values) {
        params.putAll(values);
    }

    /** Adds a file part. */
    public void a(String key, a_2 binary) {
        files.put(key, binary);
    }

    /** Sets the sign that RequestQueue.a(Object) cancels by. */
    public void a(Object sign) {
        this.sign = sign;
    }

    /** Whether the request was cancelled. */
    public boolean k() {
        return cancelled;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    void cancelBySign(Object s) {
        if (sign != null && sign.equals(s)) {
            cancelled = true;
        }
    }

    /** Sends the request and reads the answer; runs on a queue thread. */
    @SuppressWarnings("unchecked")
    g<T> execute() {
        HttpURLConnection conn = null;
        try {
            String query = encode();
            boolean post = method == RequestMethod.POST;
            conn = (HttpURLConnection) new URL(post || query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(60000);
            conn.setRequestMethod(method.name());
            if (post) {
                conn.setDoOutput(true);
                if (files.isEmpty()) {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(query.getBytes("UTF-8"));
                    }
                } else {
                    writeMultipart(conn);
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int r; (r = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, r);
                }
                in.close();
            }
            return new g<>(code, (T) body.toString("UTF-8"), null);
        } catch (Exception ex) {
            return new g<>(0, null, ex);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private String encode() throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> p : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(p.getValue()), "UTF-8"));
        }
        return sb.toString();
    }

    private void writeMultipart(HttpURLConnection conn) throws IOException {
        String boundary = "----NoHttpFormBoundary" + System.currentTimeMillis();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        conn.setChunkedStreamingMode(8192);
        try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) {
            for (Map.Entry<String, Object> p : params.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.getKey()
                        + "\"\r\n\r\n" + p.getValue() + "\r\n").getBytes("UTF-8"));
            }
            for (Map.Entry<String, a_2> f : files.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.getKey()
                        + "\"; filename=\"" + f.getValue().getFileName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                if (!f.getValue().writeTo(out, this)) {
                    throw new IOException("cancelled");
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        }
    }
}
