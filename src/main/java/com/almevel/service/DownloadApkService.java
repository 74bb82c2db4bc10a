/*
 * Downloads an APK from a URL read from preferences into a fixed cache file, shows progress in
 * notification 0, and opens the package installer when the download finishes. A bound client gets
 * a DownloadBinder, sets a ResultCallback and calls beginDownload. That starts a thread which
 * builds the notification and then spawns the worker running downloadTask. The worker reports
 * through the main-thread handler by message code, and the handler updates or cancels the
 * notification, finishes, installs and forwards results to the listener. A broadcast with the
 * cancel action sets the shared stopRequested flag, which the read loop checks between chunks.
 */
package com.almevel.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.su.zhaorui.R;
import com.almevel.activity.MainActivity;
import com.almevel.activity.MyApplication;
import com.almevel.utils.LogUtil;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadApkService extends Service {


    public static String downloadDirName = "sundatadownload";
    public static String downloadDir = MyApplication.CACHEPATH + "/" + downloadDirName;
    /**
     * The paths are computed once at class load from MyApplication.CACHEPATH; the download and
     * install code read these private copies, so reassigning the public fields later does not
     * change where files go.
     */
    private static final String downloadDirPath = downloadDir; //保存更新文件的地址
    public static String templateApkPath=downloadDir + "/template.apk";
    private static final String templateApkFilePath = templateApkPath;//保存更新文件的地址

    /**
     * Receives progress ints and the strings "finish" and "cancel"; the error, cancel and install
     * paths call it without a null check, so setListener must run before any of those can happen.
     */
    private ResultCallback listener;
    private final int msgComplete = 12;
    private final int msgCancelNotification = 11;
    private final int msgError = 14;
    private final int msgProgress = 13;
    private final int msgUpdate = 15;

    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;

    private int progress;              //更新进度
    Notification notification;
    private String statusText = "";
    private String downloadUrl = ""; //下载地址
    private String cancelAction = "action_cancel_download_apk";
    private String pauseAction = "action_pause_download_apk";
    private DownloadBinder binder;
    /**
     * Written by the starter and worker threads and read from binder calls on other threads, hence
     * volatile.
     */
    private volatile Thread downloadThread;
    private volatile boolean stopRequested;
    private boolean completed = false;
    private Context context = this;
    /**
     * handleMessage runs on the thread that created the service, so toasts and notification
     * updates happen there rather than on the worker.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int rate;
            switch (msg.what) {
                case msgComplete:
                    onDownloadComplete();
                    installApk();
                    break;
                case msgCancelNotification: {
                    notificationManager.cancel(0);
                    break;
                }
                case msgError: {
                    ToastUtils.showToast(DownloadApkService.this.getResources().getString(R.string.update_version_error),context);
                    onDownloadComplete();
                    listener.onResult("finish");
                    break;
                }
                // The bar and title are drawn from the progress field, while arg1 only decides
                // between updating and finishing; an arg1 of 100 or more takes the completion path
                // and the last built notification is reposted.
                case msgProgress:
                    rate = msg.arg1;
                    Log.e("rate", rate + "");
                    if (rate < 100) {
                        notificationBuilder.setContentTitle("正在下载:" + progress + "%");
                        notificationBuilder.setProgress(100, progress, false);
                        notification = notificationBuilder.build();
                        notification.flags = Notification.FLAG_ONGOING_EVENT;
                    } else {
                        onDownloadComplete();
                    }
                    notificationManager.notify(0, notification);
                    break;
            }
        }

    };
    /**
     * Reacts only to the cancel action registered in onCreate: the stop flag makes the read loop
     * break at its next chunk, then notification 0 is removed, the service stops and the listener
     * gets "cancel".
     */
    BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(cancelAction)) {
                notificationManager.cancel(0);
                binder.requestStop();
                binder.cancelNotification();

                if (binder != null && binder.isStopRequested()) {
                    stopSelf();
                }
                listener.onResult("cancel");
            }
        }
    };

    /**
     * Last percent sent to the handler and listener; beginDownload resets it so each new run
     * reports from zero.
     */
    private int lastReportedProgress = 0;

    /**
     * Shared end step for success, error and progress reaching 100: it marks the run completed,
     * stops the service and removes notification 0.
     */
    private void onDownloadComplete() {
        System.out.println("下载完毕!!!!!!!!!!!");
        notification = notificationBuilder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.contentView = null;
        Intent updateIntent = new Intent(context, MainActivity.class);
        updateIntent.putExtra("completed", "yes");
        PendingIntent.getActivity(context,
                0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        completed = true;
        this.stopSelf();
        notificationManager.cancel(0);
    }

    /**
     * Runs on its own worker thread and reports outcomes to the handler as msgComplete,
     * msgCancelNotification or msgError.
     */
    private Runnable downloadTask = new Runnable() {

        @Override
        public void run() {

            try {
                URL url = new URL(downloadUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.setUseCaches(true);
                connection.setConnectTimeout(2000);
                connection.setRequestMethod("GET");
                // getContentLength gives -1 when the server sends no length; the value is the
                // denominator of the percentage below.
                long totalSize = connection.getContentLength(); //获取连接中要下载内容的长度

                InputStream is = null; //获取网络连接中的输入流
                FileOutputStream os = null; //获取文件输出流(用于生成本地文件)
                try {

                    File dir = new File(downloadDirPath);
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    File apkFile = new File(templateApkFilePath);
                    if (!apkFile.exists()) {
                        apkFile.createNewFile();
                    }

                    // A file shorter than the reported size is recreated empty; the
                    // FileOutputStream opened below truncates the file anyway, so each run writes
                    // from byte zero.
                    if (null != apkFile && apkFile.length() < totalSize) {

                        //如果本地的apk文件没有下载完整,则删除文件，重新下载
                        apkFile.delete();
                        apkFile.createNewFile();
                    }

                    // getResponseCode sends the request if it has not been sent yet; any status
                    // other than 200 ends the run with msgError, and the finally block still
                    // closes the connection.
                    if (connection.getResponseCode() != 200) {
                        //connection失败，提示下载出现错误
                        Message msg = new Message();
                        msg.what = msgError;
                        handler.sendMessage(msg);
                        return;
                    }
                    is = connection.getInputStream();
                    os = new FileOutputStream(apkFile);
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while (((len = is.read(buffer)) != -1)) {
                        if (stopRequested) {
                            break;
                        }
                        // Percentage of bytes already in the file against totalSize, measured
                        // before this chunk is written; for example 512000 of 1024000 bytes gives
                        // 50.
                        progress = (int) (((float) apkFile.length() / (float) totalSize) * 100);
                        Message msg = handler.obtainMessage();
                        msg.what = msgProgress;
                        msg.arg1 = progress;
                        // Only a rise of at least one whole percent is forwarded, so a large file
                        // produces about 100 updates instead of one for every 1 KB chunk.
                        if (progress >= lastReportedProgress + 1) {
                            handler.sendMessage(msg);
                            lastReportedProgress = progress;
                            if (listener != null) {
                                listener.onResult(progress);
                            }
                        }
                        os.write(buffer, 0, len);
                    }
                    // A stop request only removes the notification here; the partial file stays on
                    // disk.
                    if (stopRequested) {
                        //处理通知的信息
                        Message msg = new Message();
                        msg.what = msgCancelNotification;
                        handler.sendMessage(msg);
                    } else {

                        handler.sendEmptyMessage(msgComplete);
                        stopRequested = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    //处理通知的信息
                    Message msg = new Message();
                    msg.what = msgError;
                    handler.sendMessage(msg);
                } finally {
                    //关闭InputStream、httpconnect、以及FileOutputStream
                    if (is != null) {
                        is.close();
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (os != null) {
                        os.flush();
                        os.close();
                    }
                }
            } catch (Exception e) {
                //处理通知的信息
                Message msg = new Message();
                msg.what = msgError;
                handler.sendMessage(msg);
            }

        }
    };

    /**
     * Returned from onBind; its methods read and write the service fields directly and can be
     * called from the client's thread.
     */
    public class DownloadBinder extends Binder {
        /**
         * Being synchronized and checking isAlive means a second call has no effect while a
         * download thread is still running.
         */
        public synchronized void beginDownload() {
            LogUtil.logDebug(downloadUrl);

            if (downloadThread == null || !downloadThread.isAlive()) {
                progress = 0;
                lastReportedProgress = 0;
                startDownload();
            }
        }

        public void setListener(ResultCallback l) {
            listener = l;
        }

        public void requestStop() {
            stopRequested = true;
        }

        public boolean isStopRequested() {
            return stopRequested;
        }

        public void cancelNotification() {
            handler.sendEmptyMessage(msgCancelNotification);
        }
    }


    /**
     * Shows the toast on the calling thread, then starts a thread that clears the stop flag, posts
     * the initial notification and hands off to the worker.
     */
    private void startDownload() {
        Toast.makeText(context, "开始下载，请稍后。。。", Toast.LENGTH_SHORT).show();
        downloadThread = new Thread() {
            @Override
            public void run() {
                stopRequested = false;
                createNotification();
                startDownloadThread();
            }
        };
        downloadThread.start();
    }


    private void createNotification() {
        new Intent(this, MainActivity.class);

        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(false)
                .setSmallIcon(R.drawable.icon);

        notification = notificationBuilder.build();
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notificationManager.notify(0, notification);
    }

    /**
     * downloadThread is replaced by the worker, so the isAlive check in beginDownload follows the
     * transfer itself and not the short-lived starter thread.
     */
    private void startDownloadThread() {
        Thread thread = new Thread(downloadTask);
        thread.start();
        downloadThread = thread;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The URL is read once, so a URL changed in preferences later is used only after the
        // service is created again.
        downloadUrl=PreferenceStore.getInstance(context).getApkUrl();
        binder = new DownloadBinder();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(cancelAction);
        registerReceiver(cancelReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cancelReceiver != null) {
            unregisterReceiver(cancelReceiver);
        }

    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Returns without a callback if the file is missing; otherwise opens the system installer with
     * a file URI, using FLAG_ACTIVITY_NEW_TASK because it starts from a service context with no
     * activity task, and then reports "finish".
     */
    private void installApk() {
        File apkfile = new File(templateApkFilePath);
        if (!apkfile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        context.startActivity(intent);
        listener.onResult("finish");
    }

}
