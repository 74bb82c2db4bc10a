package com.obnelor.comm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obnelor.comm.signalR.StartUDPService;

/**
 * 屏幕状态广播：亮屏后若未连上课堂，重新开启UDP搜索教师机
 */
public class ScreenStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            StartUDPService.start(context);
        }
    }
}
