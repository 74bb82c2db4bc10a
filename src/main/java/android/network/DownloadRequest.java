package android.network;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 下载任务：建好即加入队列，把 url 的内容存到 savePath。成功时先报告进度再调用 onSuccess()，
 * 失败时调用 onFailure(error)，两种情况最后都调用 onFinish()。
 */
public class DownloadRequest extends Request<File> {

    private final String savePath;

    public DownloadRequest(Context context, String url, String savePath) {
        super(Method.GET, url, null);
        this.savePath = savePath;
        setShouldCache(false);
        RequestQueues.get(context).add(this);
    }

    @Override
    protected Response<File> parseNetworkResponse(NetworkResponse response) {
        File file = new File(savePath);
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(response.data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return Response.error(new VolleyError(e));
        }
        return Response.success(file, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(File file) {
        onProgress(file.length(), file.length());
        onSuccess();
        onFinish();
    }

    @Override
    public void deliverError(VolleyError error) {
        onFailure(error);
        onFinish();
    }

    /** 下载结束 */
    protected void onFinish() {
    }

    /** 下载进度 */
    protected void onProgress(long progress, long max) {
    }

    /** 下载失败 */
    protected void onFailure(VolleyError error) {
    }

    /** 下载成功 */
    protected void onSuccess() {
    }
}
