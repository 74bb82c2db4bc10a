/*
 * Dispatches messages from the teacher machine on one shared Handler. Every message except 401
 * carries a JSON string in obj. processMessage reads "cmd" and an optional "msg" object, restarts
 * a 90-second heartbeat watchdog, and then acts on the command: it locks or unlocks the screen,
 * finishes or starts activities registered in ClassState, downloads a practice file, or ends the
 * class connection. Unlocking finishes the lock activity at once and posts a 401 five seconds
 * later, which finishes it again if the state is still unlocked. sendToTeacher wraps outgoing JSON
 * in Base64 behind a marker and a length, and any exception while processing or sending calls
 * stopClassFeatures.
 */
package com.obnelor.comm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.obnelor.android.activity.KzScreenshotInteractActivity;
import com.obnelor.android.activity.LockScreenActivity;
import com.almevel.acfragment.MainFragment2;
import com.almevel.activity.BaseViewActivity;
import com.almevel.activity.MyApplication;
import com.almevel.activity.StudentTaskResPreviewActivity;
import com.almevel.utils.ListUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class MessageHandler extends Handler {
	private Context context;
	
	public interface MessageListener{
		
	};
	
	/**
	 * Millisecond time of the last parsed message, which HeartbeatChecker compares with the
	 * current time.
	 */
	private long lastHeartbeat;
	
	private LinkedList<MessageListener> listeners;
	
	public boolean active = false;
	
	private HeartbeatChecker heartbeatChecker;
	
	private static MessageHandler instance;
	
	private String lastMessage;
	
	private MessageHandler(){
		this.heartbeatChecker = new HeartbeatChecker();
		this.listeners = new LinkedList<MessageHandler.MessageListener>();
		Log.i("Message Received", "init MessageHandler!");
		context = MyApplication.getContext();
	}
	
	static{
		// Built in the static initializer, so the constructor runs, and takes MyApplication's
		// context, when the class is loaded.
		instance = new MessageHandler();
	}
	
	public static MessageHandler getInstance(){
		return instance;
	}
	
	public void addListener(MessageListener listener){
		listeners.add(listener);
	}
	
	public void removeListener(MessageListener listener){
		if(listeners.contains(listener)){
			listeners.remove(listener);
		}
	}
	
	/**
	 * Replaced with a new single-thread scheduler on every resetHeartbeat.
	 */
	private ScheduledExecutorService heartbeatExecutor;
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// A 401 is posted five seconds after an unlock. It finishes the lock activity (key 999)
		// only if the state is still unlocked, so a re-lock in the meantime keeps the lock screen
		// up.
		case 401:// 延迟确认解锁
			if(!ClassState.getInstance().isScreenLocked()){
				Activity lockActivity = ClassState.getInstance().getActivity(999);// 锁屏页
				if(lockActivity != null){
					finishActivity(lockActivity);
				}
			}
			break;
		
		// msg.obj must be non-null because toString is called on it. MainFragment2 is sent a 1929
		// before the JSON is parsed.
		default:
			super.handleMessage(msg);
			lastMessage = msg.obj.toString();
			Log.i("MessageHandler", "接收到来自消息："+lastMessage);
			if(MainFragment2.handler != null) MainFragment2.handler.obtainMessage(1929, "").sendToTarget();
			processMessage(lastMessage);
			break;
		}	
	}
	
	public void setLastHeartbeat(long lastHeartbeat) {
		this.lastHeartbeat = lastHeartbeat;
	}
	
	public void processMessage(String msgStr) {
		try {
			// getInt throws a JSONException when "cmd" is missing, and the catch below then calls
			// stopClassFeatures.
			JSONObject msgJson = new JSONObject(msgStr);
			int protocol = msgJson.getInt("cmd");
			JSONObject msg = null;
			// msg stays null when "msg" is absent or not an object. Commands 101, 102, 999 and 106
			// then throw, which reaches the catch and stopClassFeatures.
			if(msgJson.optJSONObject("msg") != null){
				msg = msgJson.getJSONObject("msg");
			}
			// Runs for every command whose "cmd" parsed, including unknown ones, so any
			// well-formed message counts as a heartbeat.
			resetHeartbeat();
			switch (protocol) {
			case 100:// 心跳包
				Log.i("Message Received", "★★★★★收到心跳包★★★★★");
				break;
			case 101:// 连接返回
				Log.i("Message Received", "★★★★★收到连接返回★★★★★");
				// The teacher name is forwarded to MainFragment2 as message 2184.
				String teacherName = msg.getString("teacherName");
				if (MainFragment2.handler != null) {
					MainFragment2.handler.obtainMessage(2184, teacherName)
							.sendToTarget();
				}
				break;
			case 102:// 课堂练习
				Log.i("Message Received", "★★★★★收到课堂练习★★★★★");
				// A preview activity that is in the foreground is closed before the exercise is
				// fetched.
				BaseViewActivity currentActivity = ClassState.getInstance().getCurrentActivity();
				if (currentActivity != null) {
					if (currentActivity instanceof StudentTaskResPreviewActivity) {
						currentActivity.finish();
					}
				}
				final String practiceFileUrl = msg.getString("practiceFileUrl");
				// The download runs on a new thread. The body is read in full, with lines joined
				// without separators, and is only logged; on success the screen is unlocked from
				// this background thread. An IOException posts a toast to the main looper instead.
				Thread t = new Thread(new Runnable() {

					@Override
					public void run() {
						HttpURLConnection connection = null;
						InputStream is = null;
						try {
							String sRead = "";
							URL url = new URL(practiceFileUrl);
							connection = (HttpURLConnection) url
									.openConnection();
							connection.setDoInput(true);
							connection.connect();
							is = connection.getInputStream();// 得到网络返回的输入流
							InputStreamReader isr = new InputStreamReader(
									is, "UTF-8");
							BufferedReader br = new BufferedReader(isr);
							String line;
							while ((line = br.readLine()) != null) {
								sRead += line;
							}
							isr.close();
							is.close();
							connection.disconnect();
							Log.d("Message Received", "------------>exerciseJsonString"+sRead);
							//如果练习地址有效，则更新屏幕
							updateScreenLock(false);
						} catch (IOException e) {
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(context, "获取作业失败",
											Toast.LENGTH_SHORT).show();
								}
							});
							e.printStackTrace();
						} finally {
							if (is != null) {
								try {
									is.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							if (connection != null) {
								connection.disconnect();
							}
						}
					}
				});
				t.start();
				break;
			case 103:// 老师结束课堂练习
				Log.i("Message Received", "★★★★★老师结束课堂练习★★★★★");
				// Finishes the exercise activity registered under 102, if there is one.
				Activity exerciseActivity = ClassState.getInstance().getActivity(102);
				finishActivity(exerciseActivity);
				break;
			case 104:// 老师结束上课
				// Ending the class unlocks the screen, drops the socket, stops multicast listening
				// and clears the server name.
				updateScreenLock(false);
				Log.i("Message Received", "★★★★★老师结束授课★★★★★");
				SocketClient.getInstance().disconnect();
				MulticastServer.getInstance().stop();
				ClassState.getInstance().setServerName("");
				break;
			case 999:// 锁屏
				// A state of 1 locks the screen and any other value unlocks it.
				updateScreenLock(msg.getInt("state") == 1);
				break;
			case 106:
				Log.i("Message Received", "★★★★★开启截屏答题★★★★★");
				updateScreenLock(false);
				// Any screenshot activity already registered under 106 is finished before a new
				// one starts. busId, source, needReply and type are required, because getString
				// throws when they are missing, while buzzerStatus is optional. The server IP is
				// passed as SubjectId, and FLAG_ACTIVITY_NEW_TASK is needed when starting from a
				// non-activity context.
				Activity activity = ClassState.getInstance().getActivity(106);
				finishActivity(activity);
				Intent intent = new Intent(context,KzScreenshotInteractActivity.class);
				intent.putExtra("TeacherCmd",0 );
				intent.putExtra("SubjectId", ClassState.getInstance().getServerIp());
				intent.putExtra("BusId",msg.getString("busId"));
				intent.putExtra("FileSorceUrl", msg.getString("source"));
				intent.putExtra("needReply", msg.getString("needReply"));
				intent.putExtra("type", msg.getString("type"));
				if(hasKey(msg, "buzzerStatus")){
					intent.putExtra("buzzerStatus", msg.getString("buzzerStatus"));
				}
				KzScreenshotInteractActivity.running = true;
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				break;
			case 107:
				Log.i("Message Received", "★★★★★停止截屏答题★★★★★");
				//关闭截屏答题Activity
				Activity screenshotActivity = ClassState.getInstance().getActivity(106);
				finishActivity(screenshotActivity);
				break;
			case 0:
				Log.d("Message Received", "★★★★★状态恢复：无课中状态★★★★★");
				// 状态恢复:无课中状态，直接退出
				break;
			default:
				Log.e("Message Received", "★★★★★错误！未知命令！★★★★★");
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			stopClassFeatures();
		}
	}
	
	/**
	 * When the state changes, the flag is updated whether or not locking is enabled in settings,
	 * but the activity and the 401 timer are touched only when it is enabled. Locking cancels a
	 * pending 401 before starting LockScreenActivity. Unlocking schedules a 401 for 5000 ms later
	 * and finishes the lock activity at once. A repeated lock request does nothing.
	 */
	public void updateScreenLock(boolean lock){
		if(ClassState.getInstance().isScreenLocked()!=lock){
			Log.i("Message Received", "screenLock--->" + lock);
			ClassState.getInstance().setScreenLocked(lock);
			if(lock){
				Log.i("Message Received", "★★★★★锁定屏幕★★★★★");
				if(ListUtils.isScreenLockEnabled(context)){//设置中打开了锁屏
					instance.removeMessages(401);//如果之间有解屏时间，则清除
					Intent intent = new Intent(context,LockScreenActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);//开始锁屏
				}
			}else{
				Log.i("Message Received", "★★★★★解锁屏幕★★★★★");
				if(ListUtils.isScreenLockEnabled(context)){//设置中打开了锁屏
					instance.sendEmptyMessageDelayed(401, 5000L);
					Activity lockActivity = ClassState.getInstance().getActivity(999);
					if(lockActivity != null){
						finishActivity(lockActivity);
					}
				}
			}
		}else{
			// A repeated unlock finishes the lock activity again without checking the setting,
			// which confirms that the lock is gone.
			if(!lock){
				Log.i("Message Received", "★★★★★确认解锁屏幕★★★★★");
				Activity lockActivity = ClassState.getInstance().getActivity(999);
				finishActivity(lockActivity);
				ClassState.getInstance().setScreenLocked(false);
			}
		}
	}
	
	public void stopHeartbeat(){
		if(heartbeatExecutor != null){
			heartbeatExecutor.shutdownNow();
		}
	}
	
	/**
	 * Unlocks the screen and finishes the activities registered under 102 and 106. Exceptions are
	 * swallowed here because this method is itself called from catch blocks.
	 */
	public void stopClassFeatures(){
		Log.d("Message Received", "★★★★★关闭所有课中相关功能★★★★★");
		try{
			updateScreenLock(false);
			Activity exerciseActivity = ClassState.getInstance().getActivity(102);
			finishActivity(exerciseActivity);
			Activity screenshotActivity = ClassState.getInstance().getActivity(106);
			finishActivity(screenshotActivity);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * shutdownNow cancels the previously scheduled check, and a new one-shot check is scheduled
	 * 90000 ms ahead. The watchdog therefore fires only after 90 seconds without any parsed
	 * message.
	 */
	public void resetHeartbeat(){
		lastHeartbeat = System.currentTimeMillis();
		Log.i("TimeoutTask", "收到消息，更新心跳时间--->" + new Date(lastHeartbeat).toString());
		if(heartbeatExecutor != null){
			heartbeatExecutor.shutdownNow();
			heartbeatExecutor = null;
		}
		//更新心跳时间并设置心跳检查事件
		heartbeatExecutor = Executors.newSingleThreadScheduledExecutor(); 
		heartbeatExecutor.schedule(heartbeatChecker, 90000L, TimeUnit.MILLISECONDS);
	}
	
	/**
	 * 心跳包检测器
	 */
	public class HeartbeatChecker implements Runnable {

		@Override
		public void run() {
			// The check runs once and is not rescheduled. If setLastHeartbeat moved the time
			// forward by 10 s, the interval is about 80000 ms, so there is no disconnect and no
			// later check.
			long interval = System.currentTimeMillis() - lastHeartbeat;
			Log.i("TimeoutTask", "心跳检查lasttime--->" + new Date(lastHeartbeat).toString());
			if(interval >= 90000L){
				Log.e("Message Received", "★★★★★心跳超时，断开连接!★★★★★");
				SocketClient.getInstance().disconnect();
			}
			
		}

	}
	
	public void sendToTeacher(int cmd, JSONObject msg) {
		SocketClient client = SocketClient.getInstance();
		// Without a connection the message is dropped after a toast, with no queueing or retry.
		if(!client.isConnected()){
			Toast.makeText(context, "与教师机连接中断！", Toast.LENGTH_SHORT).show();
			return;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", cmd);
			json.put("msg", msg);
			String sendJson = json.toString();
			Log.i("Message Received", "send message to Teacher---> " + sendJson);
			// Base64编码，在调用send前
			String data = Base64.encodeToString(sendJson.getBytes(), Base64.DEFAULT);
			Log.w("Base64:", data);
			// 调用send方法
			byte length[] = NetUtils.intToBytes(data.getBytes().length);
			client.send(NetUtils.concatBytes(NetUtils.concatBytes(
					"**_".getBytes(), length), data.getBytes()));
		} catch (Exception e) {
			e.printStackTrace();
			stopClassFeatures();
		}
	}
	
	/**
	 * Accepts null, so callers can pass a getActivity result directly.
	 */
	private void finishActivity(Activity activity){
		if(activity != null){
			activity.finish();
		}
	}
	
	/**从jsonobject中判断有无该key*/
	private boolean hasKey(JSONObject object, String key) {
		@SuppressWarnings("unchecked")
		Iterator<String> it =object.keys();
		// Scans the keys in order and returns true at the first exact match.
		while (it.hasNext()) {
			if (it.next().equals(key)) {
				return true;
			}
		}
		return false;
	}
}
