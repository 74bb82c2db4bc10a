/*
 * Uploads one file to Qiniu on an executor thread. run fetches an upload token, uploadFile puts
 * the file under a generated key, and after a successful put submitResource registers that key
 * with the backend before finish is reported. Progress, error, cancel and finish go to the
 * UploadCallback that UploadManager supplied, and the OnTaskFinishedListener drops the task from
 * the manager's list. A separate chain, start with uploadNext, uploads a list of files one after
 * another and hands their keys to an UploadCompleteListener without submitting them.
 */
package com.almevel.activity.uploadres;

import android.network.StringResponseHandler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadOptions;
import com.almevel.activity.MyApplication;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.UploadResInfo;
import com.almevel.utils.Base64Utils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.RequestSigner;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 处理上传单个任务，文件
 *
 */

public class UploadTask implements Runnable {
    /**
     * Set by cancel and cleared only in start, so on the run path a task stays cancelled once
     * flagged.
     */
    private boolean cancelled;
    /**
     * Filled by fetchToken before it calls uploadFile, which relies on that order.
     */
    private String uploadToken;
    private UploadResInfo info;
    private com.qiniu.android.storage.UploadManager uploader;
    private UploadManager.OnTaskFinishedListener listener;

    @NonNull
    private UploadManager.UploadCallback callback;

    public UploadTask() {
        // to the upload host that UploadManager's setting names, as the manager's own tasks
        uploader = new com.qiniu.android.storage.UploadManager(UploadManager.config());
    }

    /**
     * UploadManager passes a configuration built at upload time, so the upload host setting
     * current then applies to this task.
     */
    public UploadTask(com.qiniu.android.storage.Configuration config, UploadResInfo info, UploadManager.UploadCallback callback) {
        this.uploader = new com.qiniu.android.storage.UploadManager(config);
        this.callback = callback;
        this.info = info;

    }

    /**
     * 获取七牛云上传token并上传文件，成功后继续上传剩余文件
     */
    private void uploadNext(final UploadResInfo info, final List<UploadResInfo> remaining, final UploadCompleteListener completionListener) {
        // Each file in the chain asks for its own token before its put starts.
        ApiRequests.getQiniuToken(new StringResponseHandler(MyApplication.getContext()) {
            @Override
            protected void onBusinessSuccess(ResponseResult response) {
                super.onBusinessSuccess(response);
                String uploadToken = response.getResult();
                String name = info.getFileName();
                if (TextUtils.isEmpty(name)) {
                    name = new File(info.getFilePath()).getName();
                }
                // A name without a dot gets an empty suffix and is encoded whole. For
                // "report.pdf" the suffix is ".pdf" and the part to encode is "report".
                int dot = name.lastIndexOf(".");
                // The suffix is stored on the record, where uploadFile also reads it.
                info.setSuffix(dot < 0 ? "" : name.substring(dot));
                String nameKey = String.format("%s%s", Base64Utils.encode((dot < 0 ? name : name.substring(0, dot)).getBytes()),
                        info.getSuffix());
                // The key is the current milliseconds followed by the encoded stem and the suffix,
                // e.g. for "report.pdf" the millisecond digits, the Base64Utils encoding of
                // "report", then ".pdf"; same-named files differ unless started in the same
                // millisecond.
                String keyFata = String.format("%d%s", System.currentTimeMillis(), nameKey);
                uploader.put(info.getFilePath(), keyFata, uploadToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, com.qiniu.android.http.ResponseInfo responseInfo, JSONObject response) {
                        //response包含hash、key等信息，具体字段取决于上传策略的设置
                        if (responseInfo.isOK()) {
                            LogUtil.logInfoWithTag("qiniu", "Upload Success");
                            // The next file starts only after this put succeeds, so a failed put
                            // ends the chain and completionListener is not called.
                            uploadedKeys.add(key);
                            if(remaining != null && remaining.size()>0){
                                // remove(0) consumes the copy made in start, not the caller's
                                // list.
                                UploadResInfo next = remaining.remove(0);
                                uploadNext(next,remaining,completionListener);
                            }else{
                                completionListener.onUploadComplete(uploadedKeys);
                            }
                        }
                        LogUtil.logInfoWithTag("qiniu", key + ",\r\n " + responseInfo + ",\r\n " + response);
                    }
                }, new UploadOptions(null, null, false,
                        new com.qiniu.android.storage.UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {
                                LogUtil.logInfoWithTag("qiniu", key + ": " + percent);
                            }
                        }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        // Every put in the chain polls the same flag, so one cancel stops
                        // whichever file is in flight.
                        return cancelled;
                    }
                }));
            }
        });
    }

    /**
     * Sends the key, name, size, category, dirId and userId as one JSON string under resContent;
     * the size must parse as an int, otherwise parseInt throws before any request is sent.
     */
    private void submitResource(String fileKey, UploadResInfo info) {
        Map<String, Object> map = new HashMap<>();
        map.put("fileKey", fileKey);
        map.put("fileName", info.getFileName());
        map.put("fileSize", Integer.parseInt(info.getSize()));
        map.put("category", info.getLocation());
        map.put("dirId", info.getChapterId());
        map.put("userId", MyApplication.getUser(MyApplication.getContext()).getUid());
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String jsonStr = gson.toJson(map);
        Map<String, String> params = new HashMap<>();
        params.put("resContent", jsonStr);
        ApiRequests.handleQiniuUploadFile(RequestSigner.signParams(params), new StringResponseHandler(MyApplication.getContext()) {
            @Override
            protected void onBusinessSuccess(ResponseResult response) {
                super.onBusinessSuccess(response);
                // The callback hears of the finish before the task is removed from UploadManager's
                // list; the listener is set in UploadManager.upload before execution starts.
                callback.onFinish();
                listener.onFinished(UploadTask.this);
            }

            @Override
            protected void onRequestFailed() {
                super.onRequestFailed();
                callback.onError();
            }

            @Override
            protected void onBusinessError(ResponseResult response) {
                super.onBusinessError(response);
                callback.onError();
            }
        });
    }

    private void uploadFile() {
        if (callback != null) {
            callback.onStart();
        }
        String name = info.getFileName();
        if (TextUtils.isEmpty(name)) {
            name = new File(info.getFilePath()).getName();
        }
        // Relies on info's suffix being set beforehand, because this path does not derive it as
        // uploadNext does. A name without a dot is encoded whole.
        int dot = name.lastIndexOf(".");
        // Builds the key in the same way as uploadNext, so both paths name objects alike.
        String nameKey = String.format("%s%s", Base64Utils.encode((dot < 0 ? name : name.substring(0, dot)).getBytes()),
                info.getSuffix());
        String keyFata = String.format("%d%s", System.currentTimeMillis(), nameKey);
        uploader.put(info.getFilePath(), keyFata, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, com.qiniu.android.http.ResponseInfo responseInfo, JSONObject response) {
                //response包含hash、key等信息，具体字段取决于上传策略的设置
                if (responseInfo.isOK()) {
                    LogUtil.logInfoWithTag("qiniu", "Upload Success");
                    submitResource(key, info);
                } else {
                    // A put that stops because of cancellation reports no error, since onCancel
                    // was already sent from isCancelled.
                    if (!cancelled && callback != null) {
                        callback.onError();
                    }
                    LogUtil.logInfoWithTag("qiniu", "Upload Fail");
                }
                LogUtil.logInfoWithTag("qiniu", key + ",\r\n " + responseInfo + ",\r\n " + response);
            }
        }, new UploadOptions(null, null, false,
                new com.qiniu.android.storage.UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        if (callback != null) {
                            // The SDK fraction from 0 to 1 is scaled to a percent and truncated,
                            // e.g. 0.457 becomes 45.
                            callback.onProgress((int) (100 * percent));
                        }
                        LogUtil.logInfoWithTag("qiniu", key + ": " + percent);
                    }
                }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                // Once the flag is seen, onCancel is sent and the task leaves the manager's list
                // from inside the SDK's poll.
                if (cancelled) {
                    //上传终止
                    if (callback != null) {
                        callback.onCancel();
                    }
                    if (listener != null) {
                        listener.onFinished(UploadTask.this);
                    }
                }
                return cancelled;
            }
        }));
    }


    /**
     * Token first, then uploadFile; a failed token request reports onError and never reaches the
     * put.
     */
    private void fetchToken() {
        ApiRequests.getQiniuToken(new StringResponseHandler(MyApplication.getContext()) {
            @Override
            protected void onBusinessSuccess(ResponseResult response) {
                super.onBusinessSuccess(response);
                uploadToken = response.getResult();
                uploadFile();
            }

            @Override
            protected void onRequestFailed() {
                super.onRequestFailed();
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            protected void onBusinessError(ResponseResult response) {
                super.onBusinessError(response);
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * Only sets the flag; the put stops when the SDK next polls isCancelled.
     */
    public void cancel() {
        cancelled = true;
    }

    public void setListener(UploadManager.OnTaskFinishedListener listener) {
        this.listener = listener;
    }

    private  List<String> uploadedKeys;
    /**
     * Resets the key list and the cancelled flag, copies infos so the caller's list is untouched,
     * and starts with the first item; an empty list does nothing and never calls
     * completionListener.
     */
    public  void start(List<UploadResInfo> infos,UploadCompleteListener completionListener){
        this.uploadedKeys = new ArrayList<>();
        this.cancelled = false;
        List<UploadResInfo> remaining = new ArrayList<>();
        remaining.addAll(infos);
        if (remaining != null && remaining.size() > 0) {
            UploadResInfo next = remaining.remove(0);
            uploadNext(next, remaining, completionListener);
        }
    }
    public UploadResInfo getInfo() {
        return info;
    }

    @Override
    public void run() {
        // Runs on UploadManager's executor; only the token request starts here, and the rest
        // proceeds inside its callbacks.
        fetchToken();
    }


    /**
     * Receives the keys in upload order once every file in the chain has succeeded.
     */
    public interface UploadCompleteListener{
        public void onUploadComplete(List<String> keys);
    }
}
