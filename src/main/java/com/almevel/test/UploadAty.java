/*
 * Test screen with two buttons. One builds a DownloadRequest for a fixed image URL that targets a
 * file under MyApplication.CACHEPATH and reports the outcome with toasts. The other sends a signed
 * merchant login through ApiRequests.mercLogin. onCreate binds the views and registers the
 * activity as the click listener for both buttons, so onClick dispatches on the clicked view's id.
 */
package com.almevel.test;

import android.network.DownloadRequest;
import android.network.ResponseHandler;
import android.network.RequestQueues;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.su.zhaorui.R;
import com.almevel.activity.MyApplication;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.LogUtil;
import com.almevel.utils.RequestSigner;

import java.util.HashMap;
import java.util.Map;

public class UploadAty extends Activity implements View.OnClickListener {

    private Button downloadButton;
    private ProgressBar downloadProgress;
    private Button postButton;
    private ProgressBar uploadProgress;
    /**
     * Holds the most recent DownloadRequest; each download tap replaces it with a new instance.
     */
    DownloadRequest downloadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_upload);
        uploadProgress = findViewById(R.id.upload_progress);
        downloadProgress = findViewById(R.id.download_progress);
        downloadButton = findViewById(R.id.btn_download);
        postButton = findViewById(R.id.btn_post);
        downloadButton.setOnClickListener(this);
        postButton.setOnClickListener(this);
        requestQueue = RequestQueues.get(this);
    }

    private RequestQueue requestQueue;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_download:
                // The anonymous subclass calls each super callback first, so DownloadRequest's own
                // handling runs before the toast is shown.
                downloadTask = new DownloadRequest(UploadAty.this, "http://www.taiwan.cn/xwzx/gj/201607/W020160722351403671787.jpg", MyApplication.CACHEPATH + "/下载的文件.jpg") {

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        Toast.makeText(UploadAty.this, "下载结束", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onProgress(long progress, long max) {
                        super.onProgress(progress, max);
                        // Only the total size is logged on each progress callback; the progress
                        // value itself is ignored here.
                        LogUtil.logDebug(max + "");
                    }

                    @Override
                    protected void onFailure(VolleyError e) {
                        super.onFailure(e);
                        Toast.makeText(UploadAty.this, "下载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess() {
                        super.onSuccess();
                        Toast.makeText(UploadAty.this, "下载成功", Toast.LENGTH_SHORT).show();
                    }
                };
                break;
            case R.id.btn_post:
                // The map must be complete before RequestSigner.signParams runs, because the
                // signed result is what gets sent; keys such as barnd go out exactly as spelled.
                Map<String, String> params = new HashMap<>();
                params.put("phone", "13800000000");
                params.put("password", "PASSWORD_PLACEHOLDER");
                params.put("barnd", "2");
                // Both business callbacks only defer to ResponseHandler's defaults, so success and
                // error handling are whatever the base class does.
                ResponseHandler responseHandler = new ResponseHandler(this) {
                    @Override
                    protected void onBusinessSuccess(ResponseResult result) {
                        super.onBusinessSuccess(result);

                    }

                    @Override
                    protected void onBusinessError(ResponseResult result) {
                        super.onBusinessError(result);
                    }
                };
                ApiRequests.mercLogin(this, RequestSigner.signParams(params), responseHandler);


                break;
        }
    }
}
