/*
 * Listens on the multicast group from ServerConfig for teacher announcements and uses them to open
 * the SocketClient connection. The single instance joins the group when the class is loaded. start
 * schedules run to repeat 100 ms after each run finishes, and each run blocks until one packet is
 * received. The packet text is split on ':'. If the stored user is a student (identity 2) whose
 * first class id equals field 2, fields 3 and 4 are saved as the server IP and port, and the
 * sender's address is used to connect or to finish a pending connection.
 */
package com.obnelor.comm;

import android.util.Log;

import com.almevel.entity.User;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MulticastServer implements Runnable{

	private MulticastSocket socket;

	private InetAddress adr;
	private SocketClient client;
	private ScheduledExecutorService scheduler;
	private static MulticastServer instance;
	private boolean running = false;

	static {
		instance = new MulticastServer();
	}

	/**
	 * A non-multicast host throws before the socket is created, and the error is only logged. The
	 * SocketClient is fetched either way.
	 */
	private MulticastServer() {
		try {
			adr = InetAddress.getByName(ServerConfig.getInstance().getHost()); // 组播地址
			if (!adr.isMulticastAddress()) {
				throw new Exception("请使用多播地址");
			}
			socket = new MulticastSocket(ServerConfig.getInstance().getSecondaryPort());
			socket.joinGroup(adr);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		client = SocketClient.getInstance();
	}

	public static MulticastServer getInstance() {
		return instance;
	}

	private void receivePacket() {
		Log.d("UDPMulticastServer", "-----server  running-----");
		try {
			// A 1024-byte buffer; a longer datagram is cut to fit. getData returns the whole
			// buffer, and the trim below strips its unused zero bytes.
			DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
			socket.receive(packet); // 返回的是发送端的ip地址
			// InetAddress.toString gives "host/ip" or "/ip". Only the "/ip" form is stripped and
			// stored in ServerConfig, for example "/a.b.c.d" becomes "a.b.c.d".
			String serverIP = packet.getAddress().toString();
			if (serverIP.startsWith("/")) {
				serverIP = serverIP.substring(1);
				Log.d("UDPMulticastServer", "server  " + serverIP);
				ServerConfig.getInstance().setAddress(serverIP);
			}
			String msg[] = new String(packet.getData()).trim().split(":");
			Log.d("UDPMulticastServer", new String(packet.getData()).trim());
			handleAnnouncement(serverIP, msg);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Needs at least five ':'-separated fields, since indices 2 to 4 are read. The connection goes
	 * to the packet's sender address, while fields 3 and 4 are only stored in ClassState.
	 */
	public void handleAnnouncement(String address, String[] msg){
		// 受到广播
		Log.i("UDPMulticastServer", "-----Check UDP packet info!-----");
		User user = ClassState.getInstance().getUser();
		if (user == null) {
			Log.i("UDPMulticastServer", "user is null");
			return;
		}
		if (msg.length < 5) {
			Log.i("UDPMulticastServer", "packet fields incomplete");
			return;
		}
		int userType = user.getIdentity().getIdentity();// 1 老师，2 学生
		String pcClass = msg[2];// 上课班级
		String userClass = "";
		try {
			// A missing student info or an empty class list leaves userClass empty instead of
			// aborting.
			userClass = user.getStudentInfo().getClasses().get(0).getClassId();
		} catch (NullPointerException | IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		Log.i("UDPMulticastServer", "userType:" + userType);
		Log.i("UDPMulticastServer", "userClass:" + userClass);
		Log.i("UDPMulticastServer", "PCClass:" + pcClass);
		if (2 == userType && pcClass.equals(userClass)) {// 学生并且上课班级和当前班级一致
			ClassState.getInstance().setServerIp(msg[3]);// serverIp
			ClassState.getInstance().setServerPort(msg[4]);// serverPort
			Log.i("UDPMulticastServer", "user class matched!");
			// An existing connection is left alone. With no connect in progress, the client is
			// reset and connects to the sender. Otherwise finishConnect is tried, and the client
			// is reset if that fails.
			if (!client.isConnected()) {
				Log.d("UDPMulticastServer", "client.isConnectionPending()--->" + client.isConnecting());
				if (!client.isConnecting()) {
					Log.i("UDPMulticastServer", "UDPMulticastServer--->connect");
					client.resetConnection();
					client.connect(address);
				} else {
					Log.d("UDPMulticastServer", "Connection is pending");
					boolean connected = client.finishConnect();
					if (!connected) {
						Log.d("UDPMulticastServer", "Connection is pending---> finish operation failed, reset connection!");
						client.resetConnection();
					}
				}
			}
		}
	}

	/**
	 * 开始接收教师机组播，每收到一个包后继续接收，直到 stop
	 */
	public synchronized void start(){
		// A second start while running is ignored. The zero initial delay and the 100 ms fixed
		// delay, combined with the blocking receive, make run act as a continuous receive loop.
		if(running){
			return;
		}
		running = true;
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleWithFixedDelay(this, 0, 100, TimeUnit.MILLISECONDS);
	}

	/**
	 * Clearing running lets a later start create a fresh scheduler.
	 */
	public synchronized void stop(){
		if(scheduler != null){
			scheduler.shutdownNow();
		}
		running = false;
	}

	@Override
	public void run() {
		
		receivePacket();
		
	}
}
