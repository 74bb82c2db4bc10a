/*
 * Full-width, non-cancellable download dialog for one DataBean. The constructor finds, or creates
 * and saves, the FileInfo for the bean's uid. show calls resolveUrlAndStart, which rewrites the
 * download URL onto the practice host at port 9090 and probes it on a worker thread. The probe
 * result comes back through handler, which starts the download from the probed address on a 200
 * reply and from the original address otherwise. The cancelled flag keeps a late probe result from
 * starting a download after cancel.
 */
package com.almevel.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnelor.comm.ClassState;
import com.su.zhaorui.R;
import com.almevel.download.DownloadHelper;
import com.almevel.entity.DataBean;
import com.almevel.entity.FileInfo;
import com.almevel.utils.FileUtils;
import com.almevel.utils.LogUtil;

import java.net.HttpURLConnection;
import java.net.URL;

public class DialogDownload extends Dialog {


    // 文件信息
    private String downloadUrl;
    private String playUrl = ""; // 可播放的地址
    private String title;
    private String description;
    private DataBean dataBean;
    private FileInfo fileInfo;
    @Bind(R.id.tv_desc)
    public TextView tvDesc;
    @Bind(R.id.progressbar)
    ProgressBar progressbar;
    @Bind(R.id.pause)
    Button pause;
    @Bind(R.id.cancel)
    Button cancel;

    private Context context;
    /**
     * Set by the cancel button and cleared by resolveUrlAndStart; handler reads it to drop probe
     * results.
     */
    private volatile boolean cancelled;

    /**
     * Created with the constructing thread's Looper, so probe results and the download start run
     * on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // After context is gone or the dialog is cancelled, results from the probe are ignored.
            if (context == null || cancelled) return;

            switch (msg.what) {
                // 1: the probe got 200, so the rewritten address replaces downloadUrl.
                case 1:
                    downloadUrl = playUrl;
                    updateUrlAndDownload();
                    break;
                // 2: the probe failed or got another code, so the original downloadUrl is kept.
                case 2:
                    updateUrlAndDownload();
                    break;
                default:
                    break;
            }
        }
    };

    public DialogDownload(Context context, String downloadUrl, String playUrl, DataBean dataBean, String title, String description) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_download_view);
        ButterKnife.bind(this);
        this.title = title;
        this.description = description;
        this.context = context;
        this.downloadUrl = downloadUrl;
        this.dataBean = dataBean;
        // An existing record for the uid is reused; otherwise a new one is saved, titled from
        // title, or 课堂下载 when title is empty.
        fileInfo = DownloadHelper.findFileInfo(dataBean.getUid());
        if (fileInfo == null) {
            fileInfo = DownloadHelper.createFileInfo(this.context, dataBean, TextUtils.isEmpty(title) ? "课堂下载" : title, TextUtils.isEmpty(description) ? "" : description);
            fileInfo.save();
        }
        LogUtil.logDebug("url----" + downloadUrl);
    }

    /**
     * 设置下载地址并开始下载
     */
    private void updateUrlAndDownload() {
        if (fileInfo != null) {
            // The address chosen by the probe is written into the record before DownloadHelper
            // starts it.
            fileInfo.setUrl(downloadUrl);
        }
        LogUtil.logDebug("真实下载地址url----" + downloadUrl);
        DownloadHelper.startDownload(context, fileInfo);
    }

    public void resolveUrlAndStart() {
        cancelled = false;
        // 得到真实的地址
        try {
            playUrl = "http://" + ClassState.getInstance().getPracticeUrl() + ":9090" + downloadUrl.split(".com")[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 判断地址是否可用
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(playUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    // Waits at most 2000 ms to connect; a timeout throws and falls back to message
                    // 2.
                    conn.setConnectTimeout(2000);
                    conn.connect();
                    if (conn.getResponseCode() == 200) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(2);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

            }
        }).start();
    }

    public void updateProgressText(int progress, int downloadSpeed) {
        String speedStr;
        // downloadSpeed is multiplied by 1024 and passed to formatFileSize as a string; the result
        // is shown as a per-second rate.
        speedStr = FileUtils.formatFileSize(downloadSpeed * 1024 + "");
        // %% prints a literal percent sign after the progress number.
        tvDesc.setText(String.format("已经下载%s%%   %s/s", progress, speedStr));
    }

    public void updateProgress(int currentPosition, int max, int downloadSpeed) {
        progressbar.setMax(max);
        progressbar.setProgress(currentPosition);
        // Example: 250 of 1000 gives 25.0, shown as 25%; the max is read back from the bar.
        float progress = currentPosition / (float) progressbar.getMax() * 100;
        updateProgressText((int) progress, downloadSpeed);
    }

    public void removeDownloadAndDismiss() {
        if (fileInfo != null) {
            DownloadHelper.cancelDownload(context, fileInfo);
        }
        this.dismiss();
    }

    public DataBean getDataBean() {
        return dataBean;
    }

    @OnClick({R.id.pause, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pause:
                // The button label holds the state: 暂停 means running, so a tap pauses and relabels
                // to 继续; any other label resumes.
                if (pause.getText().toString().equals("暂停")) {
                    DownloadHelper.pauseDownload(context, fileInfo.getResId());
                    pause.setText("继续");
                } else {
                    DownloadHelper.startDownload(context, fileInfo);
                    pause.setText("暂停");
                }
                break;
            case R.id.cancel:
                // Set before dismissing, so a probe still in flight cannot start the download when
                // its message is handled.
                cancelled = true;
                DialogDownload.this.dismiss();
                DownloadHelper.cancelDownload(context, fileInfo);
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // Every show probes the address and starts the download again.
        resolveUrlAndStart();
        WindowManager m = ((WindowManager) context.getSystemService(context.WINDOW_SERVICE));
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth(); // 设置dialog的宽度为当前手机屏幕的宽度
        getWindow().setAttributes(p);
        // Back presses and outside taps cannot close the dialog, only its buttons or code.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

}
