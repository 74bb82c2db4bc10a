/*
 * Sends each resource upload down one of two paths: file categories 1 and 2 go to the Qiniu-based
 * UploadManager, and all others go to a signed POST to resource/uploadResourceFile built in
 * uploadRequest. Both paths end in the same mark helpers. Each helper sets a state code on the
 * UploadResInfo (1 running, 2 cancelled, 3 failed, 4 finished), writes it through DbManager and
 * sends a local broadcast. Only one instance exists per process, created lazily through
 * InstanceHolder.
 */
package com.almevel.activity.uploadres;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.almevel.DB.DbManager;
import com.almevel.activity.MyApplication;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.UploadResInfo;
import com.almevel.entity.User;
import com.almevel.utils.DateUtils;
import com.almevel.utils.FileUtils;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.Md5Util;
import com.umeng.socialize.utils.DeviceConfig;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.a_2;
import com.yanzhenjie.nohttp.e;
import com.yanzhenjie.nohttp.m;
import com.yanzhenjie.nohttp.n;
import com.yanzhenjie.nohttp.rest.b;
import com.yanzhenjie.nohttp.rest.d;
import com.yanzhenjie.nohttp.rest.f;
import com.yanzhenjie.nohttp.rest.g;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 上传队列
 *
 */
public class ResourceUploader {
    private f requestQueue;
    private List<UploadResInfo> pending = new LinkedList<>();
    private UploadManager uploadManager;

    /**
     * Runs once, from InstanceHolder, so initQueue is called with a thread count of two a single
     * time.
     */
    private ResourceUploader() {
        initQueue(2);
    }

    public static ResourceUploader getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 公共参数签名
     */
    public static Map<String, Object> sign(Map<String, Object> params) {
        // Mutates and returns the caller's map. It adds appKey, timestamp and, when the user has a
        // non-empty token, accessToken. It adds sign last, so the signature never covers itself.
        User u = MyApplication.getUser(MyApplication.getContext());
        params.put("appKey", "YOUR_APP_KEY");
        String timeStamp = DateUtils.TIMESTAMP_FORMAT.format(new Date());
        params.put("timestamp", timeStamp);
        if (u != null && !TextUtils.isEmpty(u.getToken())) {
            params.put("accessToken", u.getToken());
        }
        // A TreeMap orders keys by natural String order, so the signature does not depend on
        // HashMap iteration; for uploadRequest the order is accessToken, appKey, category, dirId,
        // fileSizeStr, timestamp, userId.
        Map<String, Object> sorted = new TreeMap<String, Object>();
        sorted.putAll(params);
        // The signed text is the secret followed by each key joined directly to its value with no
        // separators, e.g. secret + "appKey" + key + "category" + category; a null value adds the
        // text "null".
        StringBuilder builder = new StringBuilder();
        builder.append("YOUR_APP_SECRET");
        for (Map.Entry<String, Object> entry : sorted.entrySet()) {
            builder.append(entry.getKey()).append(entry.getValue());
        }
        String sign = Md5Util.md5(builder.toString()).toUpperCase();
        params.put("sign", sign);
        return params;
    }

    /**
     * Only the first call creates the queue; a later call keeps the existing one and only looks up
     * UploadManager again.
     */
    private void initQueue(int threadCount) {
        if (requestQueue == null) {
            requestQueue = m.a(threadCount);
        }
        uploadManager = UploadManager.getInstance();
    }

    /**
     * Stores chapterId on the record along with the running state, so the persisted row knows its
     * target directory before any progress arrives.
     */
    private void markStarted(UploadResInfo info, String chapterId) {
        info.setState(1);
        info.setChapterId(chapterId);
        DbManager.getInstance().updateUploadResInfo(info);
        broadcast("start", info);
    }

    /**
     * Every event goes out with action "change" and the record under the "info" extra; receivers
     * tell events apart by the state the mark helper set just before.
     */
    private void broadcast(String action, UploadResInfo info) {
        Intent intent = new Intent();
        intent.setAction("change");
        intent.putExtra("info", info);
        LocalBroadcastManager.getInstance(DeviceConfig.context).sendBroadcast(intent);
    }

    private void markCancelled(UploadResInfo info) {
        info.setState(2);
        DbManager.getInstance().updateUploadResInfo(info);
        broadcast("cancel", info);
    }

    /**
     * Signs userId, dirId, category and fileSizeStr together, then attaches the file only if it
     * exists. For a missing file nothing is queued and no state changes, so no broadcast follows.
     */
    private void uploadRequest(UploadResInfo info, int position, String chapterId) {
        d<String> request = m.a(ApiRequests.mainApiUrl + "resource/uploadResourceFile", RequestMethod.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", MyApplication.getUser(MyApplication.getContext()).getUid());
        map.put("dirId", chapterId);
        map.put("category", info.getLocation());
        map.put("fileSizeStr", info.getSize());
        request.a(sign(map));
        if (FileUtils.exists(info.getFilePath())) {
            a_2 fileBody = new e(new File(info.getFilePath()));
            // position is handed to both the file body and the queue call as the what value,
            // matching the list index assigned in uploadAll.
            fileBody.a(position, new FileUploadListener(info, chapterId, request));
            request.a("uploadFile", fileBody);
            // The record id given here is the same value cancel passes to requestQueue.a for
            // non-Qiniu categories.
            request.a(info.getId());
            requestQueue.a(position, request, new ResponseCallback<String>(info));
        }
    }

    /**
     * Unlike the other mark helpers, this one deletes the database row instead of updating it, so
     * finished uploads disappear from stored records.
     */
    private void markFinished(UploadResInfo info) {
        info.setState(4);
        DbManager.getInstance().deleteUploadResInfo(info);
        broadcast("finish", info);
    }

    private void markFailed(UploadResInfo info) {
        info.setState(3);
        DbManager.getInstance().updateUploadResInfo(info);
        broadcast("fialed", info);
    }

    /**
     * Uses the same category test as upload, so the cancel reaches whichever path started the
     * upload.
     */
    public void cancel(UploadResInfo info) {
        if (info.getFileCategory() == 2 || info.getFileCategory() == 1) {
            uploadManager.cancel(info);
        } else {
            requestQueue.a(info.getId());
        }
    }

    /**
     * setCallback must come right before upload, because UploadManager copies its single shared
     * callback into the new task at upload time; earlier tasks keep the callback they were built
     * with.
     */
    public void upload(UploadResInfo info, int position, String chapterId) {
        if (info.getFileCategory() == 2 || info.getFileCategory() == 1) {
            //七牛云上传
            uploadManager.setCallback(new TaskCallback(info, chapterId));
            uploadManager.upload(info);
        } else {
            uploadRequest(info, position, chapterId);
        }
    }

    /**
     * Each record's index becomes its position, e.g. the third file gets 2; chapterId is stored
     * first because the Qiniu path later reads it from the record in submitResource.
     */
    public void uploadAll(List<UploadResInfo> list, String chapterId) {
        for (int i = 0; i < list.size(); i++) {
            UploadResInfo info = list.get(i);
            info.setChapterId(chapterId);
            upload(info, i, chapterId);
        }
    }

    /**
     * Ties one record and its chapter to UploadManager's callback so task events reach the shared
     * mark helpers.
     */
    class TaskCallback implements UploadManager.UploadCallback {
        private UploadResInfo info;
        private String chapterId;
        public TaskCallback(UploadResInfo info, String chapterId) {
            this.info = info;
            this.chapterId = chapterId;
        }

        @Override
        public void onStart() {
            markStarted(info, chapterId);
        }

        @Override
        public void onProgress(int percent) {
            // The state is forced back to 1 on every progress step, and the integer percent
            // UploadTask computed is saved.
            info.setState(1);
            info.setProgress(percent);
            DbManager.getInstance().updateUploadResInfo(info);
            broadcast("progress", info);
        }

        @Override
        public void onFinish() {
            markFinished(info);
        }

        @Override
        public void onError() {
            markFailed(info);
        }

        @Override
        public void onCancel() {
            markCancelled(info);
        }
    }

    /**
     * Listener on the file body from uploadRequest. Start, progress, error and cancel reuse the
     * mark helpers, while b only logs, leaving the final result to ResponseCallback.
     */
    class FileUploadListener implements n {
        private UploadResInfo info;
        private String chapterId;
        private d<String> request;

        public FileUploadListener(UploadResInfo info, String chapterId, d<String> request) {
            this.info = info;
            this.chapterId = chapterId;
            this.request = request;
        }

        @Override
        public void a(int what) {
            markStarted(info, chapterId);
        }

        @Override
        public void a(int what, int progress) {
            if (request.k()) {
                return;
            }
            info.setState(1);
            info.setProgress(progress);
            DbManager.getInstance().updateUploadResInfo(info);
            broadcast("progress", info);
        }

        @Override
        public void a(int what, Exception exception) {
            markFailed(info);
            LogUtil.logDebugWithTag("upload_---", "onError" + what);
        }

        @Override
        public void b(int what) {
            Log.d("upload_---", "onFinish" + what);
        }

        @Override
        public void onCancel(int what) {
            markCancelled(info);
            LogUtil.logDebugWithTag("upload_---", "onCancel" + what);
        }
    }

    /**
     * Success needs both a response.a() of 200 and a parsed ResponseResult code equal to SUCCESS;
     * any other combination marks the record failed.
     */
    class ResponseCallback<T> implements b<T> {
        private UploadResInfo info;

        public ResponseCallback(UploadResInfo info) {
            this.info = info;
        }

        @Override
        public void a(int what) {
            LogUtil.logDebugWithTag("upload", "onStart" + what);
        }

        @Override
        public void a(int what, g<T> response) {
            LogUtil.logDebugWithTag("upload", "onSucceed" + response.a() + "  " + response.c());
            if (response.a() != 200) {
                markFailed(info);
                return;
            }
            // A 200 whose body carries any code other than SUCCESS falls through to markFailed
            // below.
            ResponseResult result = JsonUtils.fromJson(response.c().toString(), ResponseResult.class);
            if (result.getCode().equals(ResponseResult.SUCCESS)) {
                markFinished(info);
                return;
            }
            markFailed(info);
        }

        @Override
        public void b(int what) {
            LogUtil.logDebugWithTag("upload", "onFinish" + what);
        }

        @Override
        public void b(int what, g<T> response) {
            LogUtil.logDebugWithTag("upload", "onFailed" + response.d().getMessage());
            markFailed(info);
        }
    }

    /**
     * The JVM initializes this holder on the first getInstance call, which creates exactly one
     * instance without explicit locking.
     */
    private static class InstanceHolder {
        static ResourceUploader instance = new ResourceUploader();
    }
}
