/*
 * Receives FileDownloader callbacks for tasks started by DownloadHelper and mirrors each one into
 * the task's FileInfo tag. It sets the finished code, saves the record and sends a "file_download"
 * broadcast whose "code" extra matches that code: 1 progress, 2 paused, 3 completed, 4 error or
 * warn. One shared instance holds the map from resId to running task. pending() adds an entry and
 * error, completed, paused and warn remove it, which is how DownloadHelper finds a task to pause
 * or cancel and avoids starting a second one.
 */
package com.almevel.download;

import android.content.Context;
import android.content.Intent;
import android.network.StringResponseHandler;
import android.widget.Toast;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.almevel.activity.MyApplication;
import com.almevel.api.ApiRequests;
import com.almevel.entity.FileInfo;
import com.almevel.entity.ResponseResult;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 下载监听
 */
public class DownloadListener extends FileDownloadListener {

    /**
     * Created on the first getInstance call; the context given then is kept for toasts, broadcasts
     * and score requests, and contexts passed later are ignored.
     */
    private static DownloadListener instance;
    private Context context;
    //下载的tasks
    private Map<String, BaseDownloadTask> tasks = new HashMap<>();

    private DownloadListener(Context context) {
        this.context = context;
    }

    private DownloadListener() {
    }

    public static DownloadListener getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadListener(context);
        }
        return instance;
    }

    public BaseDownloadTask getTask(String taskId) {
        return tasks.get(taskId);
    }

    //下载开始的时候,缓存当前任务
    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Every callback here ignores a task whose getTag() is null. Such a task is never cached, saved
        // or broadcast.
        if (task.getTag() != null) {
            FileInfo fileInfo = (FileInfo) task.getTag();
            // Keyed by resId, so DownloadHelper's getTask(resId) finds this task until a terminal
            // callback removes it.
            tasks.put(fileInfo.getResId(), task);
        }
    }

    //出现异常
    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        if (task.getTag() != null) {
            FileInfo fileInfo = (FileInfo) task.getTag();
            // This uses the same code 4 as warn(...), so "file_download" receivers cannot tell the
            // two paths apart.
            fileInfo.setFinishedCode(4);
            fileInfo.save();

            tasks.remove(fileInfo.getResId());

            // Each broadcast carries the whole FileInfo in the "fileInfo" extra, so FileInfo must
            // be a type an Intent can hold.
            Intent intent = new Intent("file_download");
            intent.putExtra("code", 4);
            intent.putExtra("fileInfo", fileInfo);
            context.sendBroadcast(intent);
        }
    }

    //下载进度更新
    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        if (task.getTag() != null) {
            FileInfo fileInfo = (FileInfo) task.getTag();

            // DownloadHelper caps these callbacks at about 2000 per task through
            // setCallbackProgressTimes; each one writes the database and broadcasts.
            fileInfo.setLength(totalBytes);
            fileInfo.setProgress(soFarBytes);
            fileInfo.setFinishedCode(1);
            fileInfo.setSpeed(task.getSpeed());
            fileInfo.save();

            Intent intent = new Intent("file_download");
            intent.putExtra("code", 1);
            intent.putExtra("fileInfo", fileInfo);
            context.sendBroadcast(intent);
        }
    }

    //下载完成
    @Override
    protected void completed(BaseDownloadTask task) {
        if (task.getTag() != null) {
            FileInfo fileInfo = (FileInfo) task.getTag();
            Toast.makeText(context,String.format("%s下载成功",fileInfo.getFileName()),Toast.LENGTH_SHORT).show();
            fileInfo.setFinishedCode(3);
            fileInfo.save();

            tasks.remove(fileInfo.getResId());

            Intent intent = new Intent("file_download");
            intent.putExtra("code", 3);
            intent.putExtra("fileInfo", fileInfo);
            context.sendBroadcast(intent);

            // Runs last, after the record is stored as 3 and the broadcast has gone out, so the
            // score request does not affect the download state.
            addScore(fileInfo);
        }
    }

    //下载暂停
    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        if (task.getTag() != null) {
            FileInfo fileInfo = (FileInfo) task.getTag();
            fileInfo.setFinishedCode(2);
            // Only a record that isSaved() reports as stored is written again; the broadcast is
            // sent either way.
            if (fileInfo.isSaved())
                fileInfo.save();

            tasks.remove(fileInfo.getResId());

            Intent intent = new Intent("file_download");
            intent.putExtra("code", 2);
            intent.putExtra("fileInfo", fileInfo);
            context.sendBroadcast(intent);
        }
    }

    //标记为失败并通知
    @Override
    protected void warn(BaseDownloadTask task) {
        if (task.getTag() != null) {
            FileInfo fileInfo = (FileInfo) task.getTag();
            // A duplicate start of a running download is reported here; only the cached task is marked.
            if (tasks.get(fileInfo.getResId()) != task) {
                return;
            }
            fileInfo.setFinishedCode(4);
            fileInfo.save();

            tasks.remove(fileInfo.getResId());

            Intent intent = new Intent("file_download");
            intent.putExtra("code", 4);
            intent.putExtra("fileInfo", fileInfo);
            context.sendBroadcast(intent);
        }
    }

    //下载成功后返回学币执行
    private void addScore(FileInfo fileInfo) {
        // Only records built from a DataBean whose isAddScroe() was true send a request.
        if (fileInfo.isAddScroe()) {
            // A TreeMap sends the parameters in key order: resId, type, userId.
            Map<String, String> params = new TreeMap<>();
            params.put("userId", MyApplication.getUser(context).getUid());
            params.put("resId", fileInfo.getResId());
            params.put("type", "download");
            StringResponseHandler stringResponseHandler = new StringResponseHandler(context) {
                @Override
                protected void onBusinessSuccess(ResponseResult responseResult) {
                    super.onBusinessSuccess(responseResult);
                }
            };
            // Failures of this request are not shown to the user.
            stringResponseHandler.setShowError(false);
            ApiRequests.sendPointMsg(context, params, stringResponseHandler);
        }
    }
}
