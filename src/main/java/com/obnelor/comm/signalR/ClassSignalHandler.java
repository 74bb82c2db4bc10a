/*
 * Single Handler that turns SignalR client events into classroom state changes. SignalrClient
 * posts messages with the SIGNALR_* codes, and handleMessage sends received commands on to
 * handleCommand. That method reads the JSON cmd and binds to a class, locks or unlocks the screen,
 * opens a pushed exercise, records a released answer, or disconnects. A successful connection
 * stops UDP discovery, cancels the session timer and takes a wake lock. A disconnect or error
 * restarts UDP, starts a 120.5 s countdown whose end clears the session, and releases the wake
 * lock. State is shared through the ClassState and PreferenceStore singletons and the static
 * handlers of two screens.
 */
package com.obnelor.comm.signalR;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.obnelor.android.activity.LockScreenActivity;
import com.obnelor.comm.ClassState;
import com.obnelor.comm.JoinClassDialog;
import com.obnelor.comm.bean.QuestionPackage;
import com.obnelor.comm.bean.TaskInfo;
import com.obnelor.comm.NetUtils;
import com.google.gson.Gson;
import com.almevel.acfragment.MainFragment2;
import com.almevel.activity.EClassTaskDetailActivity;
import com.almevel.activity.MyApplication;
import com.almevel.activity.StudentTaskResPreviewActivity;
import com.almevel.entity.ExercisesPageInfo;
import com.almevel.entity.ResQuestionListBean;
import com.almevel.entity.TaskDetailModel;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.ListUtils;
import com.almevel.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signalr命令处理类
 */
public class ClassSignalHandler extends Handler {
    /**
     * startLockTimer adds 500 ms to this value, so the countdown runs 120500 ms and ticks once a
     * second with no work done on each tick.
     */
    private static final int SESSION_TIMEOUT = 120 * 1000;//判断session超时时间

    //服务器下发的命令
    private static final int CMD_BINDING = 101;
    /**
     * Values of the cmd field in server JSON. ClassState keeps the last one received, and
     * startLockTimer treats a stored 110 as a deliberate end that clears the session at once
     * instead of waiting.
     */
    private static final int CMD_SCREEN_LOCK = 102;
    private static final int CMD_UPDATE_PUSHQUESTION = 106;
    private static final int CMD_UPDATE_ANSWERQUESTION = 107;
    private static final int CMD_DISCONNECTED = 110;

    //本Handler处理的消息类型
    static final int SIGNALR_RECEIVER = 1;
    /**
     * These what codes are used by SignalrClient when it posts to this handler, which is why they
     * are package-private. SIGNALR_BING and SIGNALR_NICK share one branch in handleMessage.
     */
    static final int SIGNALR_BING = 2;
    static final int SIGNALR_NICK = 3;
    static final int SIGNALR_SEND = 4;
    static final int SIGNALR_DISCONNECTED = 5;
    static final int SIGNALR_ERROR = 6;
    /**
     * Posted to this handler by setScreenLocked 500 ms after an unlock as a second attempt to
     * finish the activity under key 999; a later lock removes it while it is still pending.
     */
    private static final int SIGNALR_SCREEN_UNLOCK = 401;

    //通知界面刷新的消息类型
    private static final int RefreshClassname = 2184;
    /**
     * Message codes for JoinClassDialog.handler and MainFragment2.handler. After binding, 2184
     * carries the practice URL to the dialog or the school name to the fragment; clearSession
     * sends 2192 with an empty payload.
     */
    private static final int RefreshClass = 2192;

    /**
     * Created once by getInstance; the looper passed on any later call is ignored.
     */
    private static ClassSignalHandler instance = null;
    private Context context;
    /**
     * True while the session countdown runs. During that time handleCommand drops a command whose
     * JSON text equals lastMessage, ignoring case.
     */
    private boolean timerRunning;
    private LockCountdownTimer lockTimer;
    /**
     * Re-serialized text of the last command that passed the duplicate check; cancelLockTimer sets
     * it back to empty.
     */
    private String lastMessage = "";
    /**
     * Replaced by each acquireWakeLock; releaseWakeLock releases the current lock but keeps the
     * reference.
     */
    private PowerManager.WakeLock wakeLock;

    private ClassSignalHandler(Looper looper) {
        super(looper);
        // The application context serves the toasts, preference reads, local broadcasts and
        // activity starts done by this handler.
        context = MyApplication.getContext();
    }

    /**
     * Lazy creation with double-checked locking; the looper of the first caller decides the thread
     * on which handleMessage runs.
     */
    public static ClassSignalHandler getInstance(Looper looper) {
        if (instance == null) {
            synchronized (ClassSignalHandler.class) {
                if (instance == null) {
                    instance = new ClassSignalHandler(looper);
                }
            }
        }
        return instance;
    }

    private void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    private void parseCommand(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            int cmd = obj.getInt("cmd");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭掉学生的作业页面
     */
    private void finishExerciseActivities() {
        // Looks up the two exercise pages registered in ClassState under keys 106 and 102, and
        // finishes each one that exists and is not already finishing.
        EClassTaskDetailActivity eClassTaskDetailActivity = (EClassTaskDetailActivity) ClassState.getInstance()
                .getActivity(106);
        StudentTaskResPreviewActivity activity = (StudentTaskResPreviewActivity) ClassState.getInstance()
                .getActivity(102);
        if (eClassTaskDetailActivity != null && !eClassTaskDetailActivity.isFinishing()) {
            eClassTaskDetailActivity.finish();
        }

        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 执行
     *
     * @param json json string
     */
    private void handleCommand(String json) {
        // Expects an object of the form {"cmd": int, "msg": object}; msg stays null when the key
        // is missing or not an object. A JSONException from parsing or from a missing key ends the
        // class through closeClassFeatures.
        try {
            JSONObject obj = new JSONObject(json);
            int cmd = obj.getInt("cmd");
            JSONObject msg = null;
            if (obj.optJSONObject("msg") != null) {
                msg = obj.getJSONObject("msg");
            }

            // The status is stored before the duplicate check, so a command dropped as a repeat
            // still updates it.
            ClassState.getInstance().setStatus(cmd);
            if (timerRunning && lastMessage.equalsIgnoreCase(obj.toString())) {
                return;
            }
            // obj.toString() re-serializes the parsed JSON, so later comparisons use normalized
            // text rather than the raw string received.
            lastMessage = obj.toString();

            switch (cmd) {
                case CMD_BINDING:
                    // The class code is derived through NetUtils from the current practice URL,
                    // which SignalrClient sets to the host once connected. The server's name is
                    // stored as the school name, and each screen whose handler exists is told.
                    String schoolname = msg.getString("name");
                    // 处理学生加入班级
                    ClassState.getInstance().setClassCode(NetUtils.toPaddedIpSuffix(ClassState.getInstance().getPracticeUrl()));
                    ClassState.getInstance().setSchoolName(schoolname);
                    if (null != JoinClassDialog.handler) {
                        JoinClassDialog.handler.obtainMessage(RefreshClassname, ClassState.getInstance().getPracticeUrl()).sendToTarget();
                    }
                    if (null != MainFragment2.handler) {
                        MainFragment2.handler.obtainMessage(RefreshClassname, schoolname).sendToTarget();
                    }
                    break;
                case CMD_SCREEN_LOCK:
                    // 学生屏观锁屏
                    boolean screenLock = msg.getInt("state") == 1;
                    // A state of 1 locks the screen and any other value unlocks it;
                    // setScreenLocked does nothing if the state is unchanged, apart from extra
                    // cleanup on unlock.
                    setScreenLocked(screenLock);
                    break;
                case CMD_UPDATE_PUSHQUESTION:
                    // 推送练习
                    String exerciseInfo = msg.getString("exercise");
                    // The exercise arrives as a JSON string nested inside msg, so it is parsed a
                    // second time, this time with Gson into TaskInfo.
                    TaskInfo taskInfo = new Gson().fromJson(exerciseInfo, TaskInfo.class);
                    if (taskInfo != null) {
                        String name_exercisePreferenceId = PreferenceStore.getInstance(context).getLastExerciseId();
                        String current_exercisePreferenceId = taskInfo.getTaskId();

                        // First duplicate check: a push whose id equals the exercise currently in
                        // progress is ignored, and no acknowledgement is sent.
                        if (!TextUtils.isEmpty(name_exercisePreferenceId) && name_exercisePreferenceId.equals(current_exercisePreferenceId)) {
                            LogUtil.logDebugWithTag("signalr", "重复收到相同的作业");
                            return;
                        }

                        // The id is stored before the finished-id check, so a push of an already
                        // finished exercise still becomes the current id even though it is not
                        // reopened.
                        PreferenceStore.getInstance(context).setLastExerciseId(current_exercisePreferenceId);

                        String name_OverExercisePreferenceId = PreferenceStore.getInstance(context).getLastOverExerciseId();
                        // Second duplicate check: an exercise whose answer release was recorded by
                        // saveExercise is not opened again.
                        if (!TextUtils.isEmpty(name_OverExercisePreferenceId) && name_OverExercisePreferenceId.equals(current_exercisePreferenceId)) {
                            LogUtil.logDebugWithTag("signalr", "成功提交过的作业，再次收到后不做处理");
                            return;
                        }
                        //关闭掉页面
                        finishExerciseActivities();

                        // Any open exercise page has already been closed just above, so only the
                        // page built here stays open.
                        ExercisesPageInfo Exercises = new ExercisesPageInfo();
                        QuestionPackage questionPackage = taskInfo.getQuestionPackage();
                        if (questionPackage != null) {
                            Exercises.setPackageId(questionPackage.getPackId());
                            Exercises.setName(questionPackage.getPackName());
                            List<ResQuestionListBean> questionList = questionPackage.getPackQueList();
                            // A missing list becomes empty, so the numbering loop and the page
                            // both get a non-null list.
                            if (questionList == null) {
                                questionList = new ArrayList<>();
                            }

                            Exercises.setResQuestionList(questionList);
                            // Numbers the questions from 1 in list order as strings; for example
                            // the third bean gets "3". The beans are changed in place, so the list
                            // inside taskInfo changes too.
                            for (int i = 0; i < questionList.size(); i++) {
                                ResQuestionListBean info = questionList.get(i);
                                info.setQuestionNum((i + 1) + "");
                            }
                        }
                        // Status "003" is set whether or not the task came with a question
                        // package.
                        Exercises.setStatus("003");

                        TaskDetailModel model = new TaskDetailModel(taskInfo.getTaskId(), taskInfo.getDescribe(), taskInfo
                                .getResList(), taskInfo.getPackageId(), Exercises);
                        model.setSubjectId(taskInfo.getSubjectId());
                        model.setSubjectName(taskInfo.getSubjectName());
                        model.setBookId(taskInfo.getBookId());
                        model.setBookName(taskInfo.getBookName());
                        model.setChapterId(taskInfo.getChapterId());
                        model.setChapterName(taskInfo.getChapterName());
                        EClassTaskDetailActivity.start(context, model);
                        // Once the detail page has been started, cmd 206 goes back to the server
                        // through the hub's send method as a receipt.
                        SignalrClient.getInstance().sendMessage("{\"cmd\": 206,\"msg\": \"已收到\"}");
                    } else {
                        // Reached when Gson gives back null for the exercise string; the raw text
                        // is logged for inspection.
                        Toast.makeText(context, "接收作业失败", Toast.LENGTH_SHORT).show();
                        LogUtil.logDebugWithTag("signalr", "接收作业失败： " + exerciseInfo);
                    }
                    break;
                case CMD_UPDATE_ANSWERQUESTION:
                    // 答案发布
                    String questionId = msg.getString("exercise");
                    // 如果作业id存在且与当前id不相等或者作业id不存在则不做任何处理
                    String currentId = PreferenceStore.getInstance(context).getLastExerciseId();
                    // The answer is saved when no exercise is current, or when the released id
                    // equals the current one. For example, with current "t1" and released "t2"
                    // nothing happens; with an empty current id and released "t2", "t2" is
                    // recorded as finished.
                    if (TextUtils.isEmpty(currentId) || (!TextUtils.isEmpty(questionId) && questionId.equals(currentId))) {
                        //保存做完的作业ID
                        saveExercise(questionId);
                    }
                    break;
                case CMD_DISCONNECTED:
                    //结束连接
                    SignalrClient.getInstance().disconnect();
                    // After the connection is stopped, a SIGNALR_DISCONNECTED is posted to this
                    // same handler so that the disconnect path runs. Status 110 is already stored,
                    // so startLockTimer clears the session at once.
                    Message msg1 = new Message();
                    msg1.what = SIGNALR_DISCONNECTED;
                    msg1.obj = "DISCONNECTED!";
                    sendMessage(msg1);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            closeClassFeatures();
        }
    }

    /**
     * 发送完成作业的广播
     */
    private void sendOverExerciseBroadcast() {
        // The broadcast goes through LocalBroadcastManager, so only receivers registered with it
        // inside this process get it.
        Intent intent = new Intent();
        intent.setAction("com.obnelor.receiver.over_exercise");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 保存作业
     *
     * @param questionId
     */
    private void saveExercise(String questionId) {
        // Sends the finish broadcast only when an exercise page under key 106 or 102 is open. It
        // then clears the current exercise id and records questionId as finished, which the push
        // branch checks later.
        Activity eClassTaskDetailActivity = ClassState.getInstance()
                .getActivity(106);
        Activity activity = ClassState.getInstance()
                .getActivity(102);
        //如果有作业页面则发送完成作业的广播
        if ((eClassTaskDetailActivity != null && !eClassTaskDetailActivity.isFinishing()) || (activity != null && !activity.isFinishing())) {
            sendOverExerciseBroadcast();
        }
        PreferenceStore.getInstance(context).setLastExerciseId("");
        PreferenceStore.getInstance(context).setLastOverExerciseId(questionId);
    }

    /**
     * 连接断开后启动session超时计时，条件不满足时直接清理session
     */
    private void startLockTimer() {
        // The countdown starts only when a user is stored, the last command was not 110 and the
        // exercise-active flag is false; otherwise the session is cleared at once. A countdown
        // that is already running is left alone, so repeated disconnects do not restart it.
        if (!(TextUtils.isEmpty(PreferenceStore.getInstance(context).getUser())) && ClassState.getInstance().getStatus() != 110
                && !ClassState.getInstance().isExerciseActive()) {
            if (lockTimer == null) {
                lockTimer = new LockCountdownTimer(SESSION_TIMEOUT + 500, 1 * 1000);
                lockTimer.start();
                ClassState.getInstance().setExerciseActive(false);
                timerRunning = true;
            }
        } else {
            clearSession();
        }
    }

    /**
     * 显示toast
     *
     * @param text
     */
    private void showToast(String text) {
        Toast.makeText(MyApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 清理session（退出课堂）
     */
    private void clearSession() {
        //关闭所有课堂相关功能

        if (null != JoinClassDialog.handler)
            JoinClassDialog.handler.obtainMessage(1929, "").sendToTarget();
        // Tells both screens that the session ended (codes 1929 and 2192 with empty payloads). It
        // then unlocks and closes exercises, empties the class code and school name, and resets
        // the timer state.
        if (null != MainFragment2.handler)
            MainFragment2.handler.obtainMessage(RefreshClass, "").sendToTarget();
        closeClassFeatures();
        ClassState.getInstance().setClassCode("");
        ClassState.getInstance().setSchoolName("");
        cancelLockTimer();
    }

    /**
     * 取消锁定定时器
     */
    private void cancelLockTimer() {
        // Also forgets lastMessage and clears timerRunning, which turns off the duplicate filter
        // in handleCommand, and resets the exercise-active flag.
        if (lockTimer != null) {
            lockTimer.cancel();
            lockTimer = null;
        }
        lastMessage = "";
        timerRunning = false;
        ClassState.getInstance().setExerciseActive(false);
    }

    /**
     * 释放wakelock
     */
    private void releaseWakeLock() {
        if (wakeLock != null) {
            // Releases only under the same ListUtils.isAvailable(context) condition that
            // acquireWakeLock checks before it creates a lock.
            if (ListUtils.isAvailable(context)) {
                wakeLock.release();
            }
        }
    }

    /**
     * 锁定wakelock
     */
    private void acquireWakeLock() {
        if (ListUtils.isAvailable(context)) {
            PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on and bright while connected;
            // ON_AFTER_RELEASE lets the screen stay on briefly after the lock is released.
            wakeLock = manager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "wake");

            wakeLock.acquire();
            // Once reference counting is off, a single release frees the lock.
            wakeLock.setReferenceCounted(false);
        }
    }

    /**
     * 关闭课堂所有功能
     */
    public void closeClassFeatures() {
        LogUtil.logDebugWithTag("signalr", "★★★★★关闭所有课中相关功能★★★★★");
        // The finally block runs even if unlocking or finishing pages throws, so the practice URL
        // and the current exercise id are cleared in every case.
        try {
            //解除锁定
            setScreenLocked(false);

            //如果有作业页面则关闭之
            finishExerciseActivities();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ClassState.getInstance().setPracticeUrl("");
            PreferenceStore.getInstance(context).setLastExerciseId("");
        }
    }

    /**
     * 锁定屏幕
     *
     * @param screenLocked
     */
    public void setScreenLocked(boolean screenLocked) {
        // A change to locked starts LockScreenActivity; FLAG_ACTIVITY_NEW_TASK is needed because
        // the context is not an activity. A change to unlocked finishes the activity under key 999
        // now and again 500 ms later. An unlock request while already unlocked still finishes that
        // activity and writes the flag again.
        if (screenLocked != ClassState.getInstance().isScreenLocked()) {
            LogUtil.logInfoWithTag("signalr", "screenLock--->" + screenLocked);
            ClassState.getInstance().setScreenLocked(screenLocked);
            if (screenLocked) {
                LogUtil.logInfoWithTag("signalr", "★★★★★锁定屏幕★★★★★");
                // Removes a pending delayed unlock so it cannot act after this new lock.
                removeMessages(SIGNALR_SCREEN_UNLOCK);
                Intent lockAct = new Intent(context, LockScreenActivity.class);
                lockAct.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(lockAct);
            } else {
                LogUtil.logInfoWithTag("signalr", "★★★★★解锁屏幕★★★★★");
                sendEmptyMessageDelayed(SIGNALR_SCREEN_UNLOCK, 500);

                Activity oActivity = ClassState.getInstance().getActivity(999);
                if (oActivity != null) {
                    finishActivity(oActivity);
                }
            }
        } else if (!screenLocked) {
            LogUtil.logInfoWithTag("signalr", "★★★★★确认解锁屏幕★★★★★");
            Activity act1 = ClassState.getInstance().getActivity(999);
            finishActivity(act1);
            ClassState.getInstance().setScreenLocked(false);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj is cast to String for every code, and each sender in SignalrClient and this
        // class posts a string.
        int what = msg.what;
        String signalr_msg = (String) msg.obj;
        switch (what) {
            case SIGNALR_RECEIVER:
                //收到服务器消息
                handleCommand(signalr_msg);
                break;
            // The connected, start-done and reconnected callbacks all land here, so this branch
            // can run more than once for one connection; each run cancels the countdown and takes
            // a fresh wake lock.
            case SIGNALR_BING: //收到绑定成功消息
            case SIGNALR_NICK:
                showToast("已成功连接上课堂");
                ClassState.getInstance().setSessionActive(false);
                //已连上课堂，停止UDP
                UdpClient.getInstance().disconnect();
                cancelLockTimer();
                //获取wakelock
                acquireWakeLock();
                break;
            case SIGNALR_SEND: //发送命令
                parseCommand(signalr_msg);
                break;
            //收到断开连接信息
            case SIGNALR_DISCONNECTED://服务器连接中断
            // On a disconnect or an error, UDP discovery of the teacher machine restarts, the
            // session countdown starts or the session is cleared, and the wake lock is released.
            case SIGNALR_ERROR://连接出错
                //重新开启UDP
                UdpClient.getInstance().connect();
                startLockTimer();
                //释放wakelock
                releaseWakeLock();
                break;
            case SIGNALR_SCREEN_UNLOCK://解除锁定屏幕
                // Runs 500 ms after an unlock and finishes the activity under key 999 only if no
                // lock has arrived in the meantime.
                if (!ClassState.getInstance().isScreenLocked()) {
                    Activity act2 = ClassState.getInstance().getActivity(999);
                    if (act2 != null) {
                        finishActivity(act2);
                    }
                }
                break;
        }
    }

    /**
     * Inner class so that onFinish can reset the handler's timerRunning. When the countdown ends
     * without cancelLockTimer stopping it first, onFinish clears the session.
     */
    class LockCountdownTimer extends CountDownTimer {
        public LockCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            ClassState.getInstance().setExerciseActive(true);
            timerRunning = false;
            clearSession();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }
}
