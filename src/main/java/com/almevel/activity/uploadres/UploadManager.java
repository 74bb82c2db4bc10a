package com.almevel.activity.uploadres;

import com.almevel.entity.UploadResInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 七牛云上传资源管理器
 *
 */
public class UploadManager {
    private ExecutorService executor;
    interface OnTaskFinishedListener {

        void onFinished(UploadTask task);
    }
    interface UploadCallback{
        void onStart();
        void onProgress(int percent);
        void onFinish();
        void onError();
        void onCancel();
    }
    private UploadCallback callback;

    private List<UploadTask> tasks = new CopyOnWriteArrayList<>();

    private UploadManager() {
        init();
    }

    /**
     * The holder class is loaded on the first call, so the single instance and its thread pool are
     * created lazily and only once.
     */
    public static UploadManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Where uploads go: null for Qiniu's zone 0 over HTTPS, or an address such as
     * "http://host:port/" that a run or test points at another upload host.
     */
    public static String uploadUrl;

    private void init() {
        executor = Executors.newFixedThreadPool(2);
    }

    /** Read on each upload, so that a changed uploadUrl holds for the next one. */
    static com.qiniu.android.storage.Configuration config() {
        android.net.Uri url = uploadUrl == null ? null : android.net.Uri.parse(uploadUrl);
        return new com.qiniu.android.storage.Configuration.Builder()
                .chunkSize(524288)
                .putThreshhold(1048576)
                .connectTimeout(10)
                .useHttps(url == null || "https".equals(url.getScheme()))
                .responseTimeout(60).zone(url == null ? com.qiniu.android.common.FixedZone.zone0
                        : new com.qiniu.android.common.FixedZone(new String[]{url.getEncodedAuthority()}))
                .build();
    }

    /**
     * Each upload() hands the callback set at that moment to its new task, so set it before
     * calling upload().
     */
    public void setCallback(UploadCallback callback){
        this.callback = callback;
    }
    public void upload(final UploadResInfo info) {
        UploadTask runnable = new UploadTask(config(),info,callback);
        runnable.setListener(new OnTaskFinishedListener() {
            @Override
            public void onFinished(UploadTask task) {
                if (tasks != null && tasks.size() > 0) {
                    for (UploadTask item : tasks) {
                        // Tasks are matched by id and only the first match is removed. The break
                        // leaves the loop once that match is gone.
                        if (item.getInfo().getId() == task.getInfo().getId()) {
                            tasks.remove(item);
                            break;
                        }
                    }
                }
            }
        });
        tasks.add(runnable);
        executor.execute(runnable);
    }

    /**
     * Flags every listed task with this id, not only the first.
     */
    public void cancel(UploadResInfo info){
        for(UploadTask task :tasks){
            if(info.getId() == task.getInfo().getId()){
                task.cancel();
            }
        }
    }

    private static class InstanceHolder {

        private static UploadManager instance = new UploadManager();
    }
}
