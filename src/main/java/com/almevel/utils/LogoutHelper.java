/*
 * Logs the user out by blanking the stored user and password and closing tracked activities. It
 * then disconnects SignalR and IM, opens the login screen, and clears the in-memory user one
 * second later.
 */
package com.almevel.utils;

import android.content.Context;
import android.os.Handler;

import com.obnelor.comm.signalR.SignalrClient;
import com.almevel.activity.MyApplication;
import com.almevel.im.ImManager;
import com.almevel.login.LoginActivity;

public class LogoutHelper {

    public static void logout(final Context context) {
        // 清相应的缓存或存储
        // 再打开登陆页面
        PreferenceStore.getInstance(context).setUser("");
        PreferenceStore.getInstance(context).setPwd("");

        // 清除资源任务列表
        MyApplication.getInstence().clearActivities();

        // 断开Signalr
        SignalrClient.getInstance().disconnect();

        // 断开IM
        ImManager.getInstance().logout();

        // 跳转登陆页
        LoginActivity.startLogin(context, null);
        // 最后！清空用户信息 避免问题
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 1000 ms after logout, on the Looper of the thread that called logout. The
                // no-argument Handler needs that thread to have a Looper, such as the main thread.
                MyApplication.setUser(null);
            }
        }, 1000);
    }
}
