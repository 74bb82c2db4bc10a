/*
 * Single shared TCP client on one non-blocking channel and selector. connect opens the channel to
 * the given host on ServerConfig's port and starts ReceiveThread. That thread completes the
 * connection, announces the student with code 201, starts the heartbeat and splits incoming bytes
 * into length-prefixed frames whose text goes to MessageHandler. send writes each packet from a
 * new thread, and disconnect and resetConnection clear running and close the channel. The caller,
 * sender and receive threads all read and replace socketChannel and running.
 */
package com.obnelor.comm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.almevel.acfragment.MainFragment2;
import com.almevel.activity.MyApplication;
import com.almevel.entity.User;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class SocketClient {
	private static SocketClient instance = new SocketClient();
	private static MessageHandler messenger;
	private SocketChannel socketChannel;
	private Selector selector;
	private SocketAddress socketAddr;
	private ReceiveThread receiveThread;
	/**
	 * Loop condition of ReceiveThread and a guard in send; only connect sets it true.
	 */
	private boolean running;
	/**
	 * True only if the non-blocking connect finished at once; otherwise ReceiveThread completes
	 * it.
	 */
	private boolean result = false;
	private String host;
	private Context context;
	private HeartbeatTask heartbeatTask = null;
	private ScheduledExecutorService heartbeatExecutor = null;
	/**
	 * 分配写缓冲区
	 */
	private ByteBuffer writeBuffer = ByteBuffer.allocate(1024 << 7);

	private SocketClient() {
		Log.i("ClientInterService", "init ClientInteractiveService!");
		this.context = MyApplication.getContext();
		SocketClient.messenger = MessageHandler.getInstance();
	}

	public static SocketClient getInstance() {
		return instance;
	}

	private void startHeartbeat() {
		heartbeatTask = new HeartbeatTask();
		// Creates a new executor on each start; stopHeartbeat's shutdownNow cancels the pending
		// runs of the latest one.
		heartbeatExecutor = Executors.newSingleThreadScheduledExecutor();
		// 每 20 秒发送一次心跳，首次延迟 10 秒
		heartbeatExecutor.scheduleAtFixedRate(heartbeatTask, 20000L / 2L,
				20000L, TimeUnit.MILLISECONDS);
	}

	private void stopHeartbeat() {
		if (heartbeatExecutor != null) {
			heartbeatExecutor.shutdownNow();
		}
	}

	/**
	 * 发送消息至服务器
	 * 
	 * @param packet
	 */
	public void send(final byte[] packet) {
		if (null == socketChannel || null == packet) {
			Log.d("ClientInterService", "socketChannel or message is null !");
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Checked again because disconnect may close the channel before this thread
				// starts.
				if (!running || null == socketChannel || null == packet) {
					Log.d("ClientInterService", "socketChannel or message is null !");
					return;
				}
				
				writeBuffer.clear();
				writeBuffer.put(packet);
				writeBuffer.flip();
				try {
					socketChannel.write(writeBuffer);
				} catch (IOException e) {
					Log.e("ClientInterService", "sendMessage Exception:" + e.toString());
					disconnect();
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					disconnect();
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 连接服务器
	 */
	public boolean connect(String serverHost) {
		// Starts a connection attempt and returns at once. The result is true only when the
		// channel connected immediately; otherwise ReceiveThread finishes the connection once
		// OP_CONNECT fires. A failure is caught and shown as a toast posted to the main looper.
		this.host = serverHost;
		Log.i("ClientInterService", "start to connect server:" + serverHost);
		try {
			socketChannel = SocketChannel.open();
			socketChannel.configureBlocking(false);
			socketAddr = new InetSocketAddress(serverHost, ServerConfig.getInstance().getPort());
			result = socketChannel.connect(socketAddr);
			selector = Selector.open();
			// Interest starts as OP_CONNECT only; ReceiveThread switches it to OP_READ after
			// completing the connection.
			socketChannel.register(selector, SelectionKey.OP_CONNECT);
			running = true;

			if (null == receiveThread) {
				receiveThread = new ReceiveThread(messenger);
			}
			receiveThread.start();

		} catch (Exception e) {
			e.printStackTrace();
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, "连接课堂失败", Toast.LENGTH_SHORT).show();
				}
			});
		}

		return result;
	}

	/**
	 * 获取socket连接状态
	 */
	public boolean isConnected() {
		return socketChannel != null && socketChannel.isConnected();
	}

	public boolean isConnecting() {

		return socketChannel != null && socketChannel.isConnectionPending();
	}

	public boolean finishConnect() {
		boolean flag = false;
		try {
			// While the connection is still pending this returns false; an IOException tears the
			// connection down and also yields false.
			if (null != socketChannel && socketChannel.finishConnect()) {
				flag = true;
			}
		} catch (IOException e) {
			disconnect();
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 关闭socket连接
	 */
	public void disconnect() {
		// Clears running first, sends code 2192 to MainFragment2, stops MessageHandler's heartbeat
		// and class features, detaches the receive thread and closes the channel. A second call
		// finds no thread or channel left but still sends the notifications.
		Log.i("ClientInterService", "disConnect() is called ---> Close Socket!");
		running = false;
		if (MainFragment2.handler != null) {
			Message msg = MainFragment2.handler.obtainMessage(2192, "");
			msg.sendToTarget();
		}
		if (messenger != null) {
			messenger.stopHeartbeat();
			messenger.stopClassFeatures();
		}

		if (receiveThread != null) {
			// This destroy is ReceiveThread's own override: it only clears the thread's handler
			// reference, and the thread leaves its loop when it next sees running as false.
			receiveThread.destroy();
		}
		receiveThread = null;
		result = false;
		try {
			if (socketChannel != null) {
				socketChannel.close();
				socketChannel = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void resetConnection() {
		// Same teardown as disconnect, but it sends no UI message and does not stop
		// MessageHandler's heartbeat or class features.
		Log.d("ClientInterService", "Connection Reset!");
		running = false;

		if (receiveThread != null) {
			receiveThread.destroy();
		}
		receiveThread = null;
		result = false;
		try {
			if (socketChannel != null) {
				socketChannel.close();
				socketChannel = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * 接收服务器消息线程
	 * 
	 */
	private class ReceiveThread extends Thread {
		private String message = null;
		private Iterator<SelectionKey> keyIterator;
		private Set<SelectionKey> selectedKeys;
		private SelectionKey currentKey;
		/**
		 * 分配读取缓冲区
		 */
		private ByteBuffer readBuffer = ByteBuffer.allocate(1024 << 7);
		/**
		 * Bytes of the frame in progress, header included; emptied after each complete frame.
		 */
		private byte[] _packet = new byte[0];
		/**
		 * Body length from the current frame's header; 0 means the header is not yet complete.
		 */
		private int packetLen = 0;

		private MessageHandler messenger;

		// 包头共 7 字节：3 字节标识 + 4 字节包体长度
		public String parseMessage(ByteBuffer buffer) {
			
			// Works as a state machine across calls. While packetLen is 0 it collects the header;
			// then it takes exactly packetLen body bytes, decodes the frame and starts over, and
			// partial data waits in _packet. It returns only the text of the last frame completed
			// in this buffer, or null. Example: 12 bytes with length 10 leave 5 body bytes stored.
			// A following 8-byte read adds 5 more, completes that frame and stores the 3 leftover
			// bytes as a partial header.
			try {
				String messages = null;
				while (buffer.remaining() > 0) {
					Log.i("----Parse Packet----",
							"packetLen--->" + packetLen + "buffer.remaining--->" + buffer.remaining()
									+ "_packet.length--->" + _packet.length);
					if (packetLen == 0) {

						if (buffer.remaining() + _packet.length < 7) {
							byte[] temp = new byte[buffer.remaining()];
							buffer.get(temp);
							_packet = NetUtils.concatBytes(_packet, temp);
							break;
						} else {
							byte[] len = new byte[4];

							// The cases fall through, completing the header from however many
							// bytes are already held. Cases 0 to 3 read all four length bytes at
							// once, and cases 4 to 6 rebuild len from stored bytes plus new ones.
							// With 5 held, case 5 copies _packet[3..4] and reads one byte, then
							// case 6 copies again and reads the last.
							switch (_packet.length) {

							case 0:
								_packet = NetUtils.appendByte(_packet, buffer.get());
							case 1:
								_packet = NetUtils.appendByte(_packet, buffer.get());
							case 2:
								_packet = NetUtils.appendByte(_packet, buffer.get());
							case 3:
								buffer.get(len);
								_packet = NetUtils.concatBytes(_packet, len);
								break;
							case 4:
								len[0] = _packet[3];
								len[1] = buffer.get();
								_packet = NetUtils.appendByte(_packet, len[1]);
							case 5:
								len[0] = _packet[3];
								len[1] = _packet[4];
								len[2] = buffer.get();
								_packet = NetUtils.appendByte(_packet, len[2]);
							case 6:
								len[0] = _packet[3];
								len[1] = _packet[4];
								len[2] = _packet[5];
								len[3] = buffer.get();
								_packet = NetUtils.appendByte(_packet, len[3]);
							default:
								;
							}
							this.packetLen = NetUtils.bytesToInt(len, 0);
							Log.e("ClientInterService", "packet len--->" + packetLen);
							// A negative length stops parsing; the exception is logged, rethrown,
							// and run then disconnects.
							if (this.packetLen < 0) {
								throw new IllegalStateException("invalid packet length: " + this.packetLen);
							}
						}

					}
					
					// The bytes available for the body are what remains in the buffer plus what is
					// already stored past the header.
					if (buffer.remaining() + _packet.length - 7 < packetLen) {
						byte[] temp = new byte[buffer.remaining()];
						buffer.get(temp);
						_packet = NetUtils.concatBytes(_packet, temp);
						break;
					} else {

						// Takes only this frame's remaining bytes, so a following frame stays in
						// the buffer for the next pass.
						byte[] last = new byte[packetLen - (_packet.length - 7)];
						buffer.get(last);

						_packet = NetUtils.concatBytes(_packet, last);
						
						messages = ParsePacket(_packet);
						_packet = new byte[0];
						packetLen = 0;
					}
				}

				return messages;
			} catch (Exception e) {
				System.out.println("..GETPACKET " + "packetLen = " + this.packetLen + " _packet.length = "
						+ this._packet.length);
				throw e;
			}
		}

		private String ParsePacket(byte[] packet) {
			String messages = null;
			
			byte[] body = new byte[packet.length - 7];
			System.arraycopy(packet, 7, body, 0,
					packet.length - 7);
			try {
				messages = new String(body , "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			
			return messages;
		}

		ReceiveThread(MessageHandler messenger) {
			this.messenger = messenger;
		}

		public void destroy() {
			Log.i("ClientInterService", "-----Receive thread is destroy!-----");
			messenger = null;

		}

		@Override
		public void run() {
			try {
				while (running) {
					selector.select();
					selectedKeys = selector.selectedKeys();
					keyIterator = selectedKeys.iterator();
					while (keyIterator.hasNext()) {
						currentKey = keyIterator.next();
						if (currentKey.isConnectable()) {
							Log.i("ClientInterService", "client connect");
							socketChannel = (SocketChannel) currentKey.channel();
							// Completes the pending connection, then in order: records the
							// heartbeat time, stores host in ClassState, sends 2184 with the host
							// to JoinClassDialog, sends code 201 with student and class ids, and
							// starts the heartbeat.
							if (socketChannel.isConnectionPending()) {
								socketChannel.finishConnect();
								Log.i("ClientInterService", "isConnected--->" + isConnected());
								Log.i("ClientInterService", "完成连接!");
								messenger.setLastHeartbeat(System.currentTimeMillis());
								ClassState.getInstance().setPracticeUrl(host);
								ClassState.getInstance().setServerName(host);
								Message msg = JoinClassDialog.handler.obtainMessage(2184, host);
								msg.sendToTarget();

								JSONObject object = new JSONObject();
								User user = MyApplication.getUser(context);
								// Takes the first class in the list, so the user must belong to at
								// least one class.
								String cid = user.getStudentInfo().getClasses().get(0).getClassId();
								object.put("sid", user.getUid());
								object.put("cid", cid);
								messenger.sendToTeacher(201, object);
								startHeartbeat();
								messenger.resetHeartbeat();
							}
							// Registering again with the same selector replaces the interest set,
							// so only read readiness is reported from now on.
							socketChannel.register(selector, SelectionKey.OP_READ);
							// 有可读数据事件。
						} else if (currentKey.isReadable()) {
							socketChannel = (SocketChannel) currentKey.channel();
							Log.i("ClientInterService", "getInetAddress()--->" + socketChannel.socket().getInetAddress());
							// InetAddress.toString gives "name/address", with an empty name
							// showing as a leading "/"; substring(1) drops the first character.
							host = socketChannel.socket().getInetAddress().toString();
							if (host.contains("/")) {
								host = host.substring(1);
							}
							readBuffer.clear();
							int count = socketChannel.read(readBuffer);
							// -1 means end of stream: the server closed its side.
							if (count == -1) {
								Log.e("ClientInterService", "服务端主动断开连接，与服务端连接被断开！");
								disconnect();
							} else if (count > 0) {
								readBuffer.flip();
								message = parseMessage(readBuffer);
								// Text is forwarded only while this connection is still live,
								// after passing through NetUtils.decodeString.
								if (isConnected() && running) {
									if (!TextUtils.isEmpty(message)) {
										Message msg = new Message();
										Log.i("ClientInterService", "Message base64 string--->" + message);
										message = NetUtils.decodeString(message);
										msg.obj = message;
										messenger.sendMessage(msg);
									}
								}
							}
						}

					}
					// The selector never removes handled keys itself; without this, the same keys
					// would be handled again.
					selectedKeys.clear();
				}
			} catch (Exception e) {
				Log.e("ClientInterService", "Run Exception:" + e.toString());
				disconnect();
				e.printStackTrace();
			} finally {
				Log.d("ClientInterService", "finally");
				// Runs however the loop ends: sends 1929 to JoinClassDialog, clears the practice
				// URL, cancels the heartbeat and closes the channel if it is still open.
				Message msg = JoinClassDialog.handler.obtainMessage(1929, "");
				msg.sendToTarget();
				ClassState.getInstance().setPracticeUrl("");
				stopHeartbeat();
				try {
					if (socketChannel != null) {
						socketChannel.close();
						socketChannel = null;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}
}
