package com.obnelor.comm.signalR;

import com.obnelor.comm.MulticastServer;

/**
 * UDP组播搜索教师机：未连上课堂时开启，连上后关闭，手动停止后不再开启；收到本班教师机的广播后由 MulticastServer 连接课堂
 */
public class UdpClient {
    private static final UdpClient instance = new UdpClient();

    private UdpClient() {
    }

    public static UdpClient getInstance() {
        return instance;
    }

    public void connect() {
        if (!SignalrClient.getInstance().isManualStop()) {
            MulticastServer.getInstance().start();
        }
    }

    public void disconnect() {
        MulticastServer.getInstance().stop();
    }
}
