package com.almevel.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import com.almevel.entity.VersionBean;
import com.almevel.service.DownloadApkService;
import com.almevel.service.ResultCallback;
import com.almevel.views.DownLoadVersionDialog;

/**
 * 版本升级提示:mode 17 强制升级(不能取消),18 可选升级;
 * 确定后由 DownloadApkService 下载新版本并安装
 */
public class UpdateDialog {

    public static final int MODE_FORCE = 17;
    public static final int MODE_OPTIONAL = 18;

    private Context context;
    private DownLoadVersionDialog dialog;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public UpdateDialog(Context context) {
        this.context = context;
    }

    public void show(final int mode, final VersionBean versionBean) {
        dialog = new DownLoadVersionDialog(context);
        dialog.setCancelable(mode != MODE_FORCE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.message.setText(versionBean.getDescription());
        dialog.left_btn.setText("以后再说");
        dialog.left_btn.setVisibility(mode == MODE_FORCE ? View.GONE : View.VISIBLE);
        dialog.left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.right_btn.setText("立即更新");
        dialog.right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.right_btn.setEnabled(false);
                dialog.left_btn.setVisibility(View.GONE);
                PreferenceStore.getInstance(context).setApkUrl(versionBean.getDownloadUrl());
                startDownload();
            }
        });
    }

    private void startDownload() {
        final Context app = context.getApplicationContext();
        app.bindService(new Intent(app, DownloadApkService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                final ServiceConnection connection = this;
                DownloadApkService.DownloadBinder binder = (DownloadApkService.DownloadBinder) service;
                binder.setListener(new ResultCallback() {
                    @Override
                    public void onResult(final Object object) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (object instanceof Integer) {
                                    dialog.message.setText("正在下载:" + object + "%");
                                } else {
                                    // "finish" 或 "cancel":下载结束
                                    dialog.dismiss();
                                    app.unbindService(connection);
                                }
                            }
                        });
                    }
                });
                binder.beginDownload();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }
}
