/*
 * Sends code 200 with no body through MessageHandler while the socket is connected; otherwise it
 * only logs.
 */
package com.obnelor.comm;

import android.util.Log;

public class HeartbeatTask implements Runnable {

	@Override
	public void run() {
		if (SocketClient.getInstance().isConnected()) {
			Log.i("HeartService", "send Heartbeat");
			MessageHandler.getInstance().sendToTeacher(200, null);
		} else {
			Log.d("HeartService", "连接断开，无法发送心跳包！");
		}
	}

}
