package com.almevel.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 用流量前的确认: 连着 WiFi 时直接回调 onConfirm(true); 否则询问"当前不是WiFi网络, 确定要{操作}吗?"。
 * 创建即生效, 不需要再调用 show。
 */
public abstract class ConfirmDialog {

    public ConfirmDialog(Context context, String action) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI) {
            onConfirm(true);
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("当前不是WiFi网络, 确定要" + action + "吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirm(true);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirm(false);
                    }
                })
                .setCancelable(false)
                .show();
    }

    public abstract void onConfirm(boolean confirmed);
}
