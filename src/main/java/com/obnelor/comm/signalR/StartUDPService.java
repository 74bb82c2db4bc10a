/*
 * IntentService that restarts UDP discovery when SignalR is not connected. start queues an intent,
 * and onHandleIntent waits one second, then disconnects and reconnects the UdpClient unless
 * SignalrClient reports a connection.
 */
package com.obnelor.comm.signalR;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.almevel.utils.LogUtil;

/**
 * 启动UDP服务类
 *
 */
public class StartUDPService extends IntentService {

    public StartUDPService() {
        super("StartUDPService");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, StartUDPService.class);
        context.startService(intent);
    }

    /**
     * 后台服务中开启UDP
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            LogUtil.logDebugWithTag("StartUDPService",
                    "StartUDPService was started and client state was " + SignalrClient.getInstance().isConnected());
            try {
                // IntentService runs this method on its worker thread, so the one-second sleep
                // does not block the UI.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            //SignalR未连接时重启UDP
            if (SignalrClient.getInstance().isConnected()) {
                return;
            } else {
                UdpClient.getInstance().disconnect();
                LogUtil.logDebugWithTag("StartUDPService", "restart udp");
                UdpClient.getInstance().connect();
            }
        }
    }
}
