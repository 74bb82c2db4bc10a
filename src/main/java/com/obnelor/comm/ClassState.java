/*
 * Holds the classroom session state as one lazily created object that the other classes read and
 * write. That state covers the teacher server address and port, the class code, the lock, exercise
 * and session flags, and a map from integer keys to open activities. JoinClassDialog stores the
 * class code here, and MulticastServer stores the server address and port announced by the
 * teacher. MessageHandler reads the lock flag and finishes activities registered under keys 999,
 * 102 and 106.
 */
package com.obnelor.comm;

import android.app.Activity;

import com.almevel.activity.BaseViewActivity;
import com.almevel.activity.MyApplication;
import com.almevel.entity.User;

import java.util.HashMap;
import java.util.Map;

public class ClassState {

    /**
     * The single shared object, created on the first getInstance call.
     */
    private static ClassState instance;

    private String serverIp;

    private String serverPort;


    /**
     * 服务器地址
     */
    private String serverUrl = "http://192.168.23.224:10147/LANServer.aspx";

    /**
     * Written by MessageHandler.updateScreenLock, which compares it with the requested state to
     * decide whether a lock or unlock still has to be applied.
     */
    private boolean screenLocked;
    private int pageIndex;

    private int pageCount;
    private String subject;

    private boolean autoJoin = false;

    private int pendingCount = 0;

    private int sequence = 0;

    private boolean pendingLock = false;

    /**
     * 学校名称
     */
    private String schoolName;

    /**
     * 老师服务名
     */
    private String serverName;
    /**
     * 上课码
     */
    private String classCode;
    /**
     * 学生做题页
     */
    private BaseViewActivity currentActivity;

    private int status;

    private String practiceUrl;

    /**
     * 当前学生所在的课堂练习
     */
    private boolean exerciseActive;
    /**
     * 当前是否在上课
     */
    private boolean sessionActive;

    private boolean inClass;

    private boolean shown = false;

    private boolean enabled = true;

    private Object lock = new Object();

    /**
     * 当前的对象
     */
    private User user = null;

    /**
     * Maps a message code to the activity that handles it. MessageHandler looks up 999 for the
     * lock screen, 102 for the exercise page and 106 for screenshot answering.
     */
    private Map<Integer, Activity> activities = new HashMap<>();

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private ClassState() {

    }

    /**
     * The instance is created on the first call, and every later call returns that same object.
     */
    public static ClassState getInstance() {
        if (instance == null) {
            instance = new ClassState();
        }
        return instance;
    }

    public String getServerIp() {
        return serverIp;
    }
    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }
    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }

    public boolean isScreenLocked() {
        return screenLocked;
    }
    public void setScreenLocked(boolean screenLocked) {
        this.screenLocked = screenLocked;
    }
    public int getPageIndex() {
        return pageIndex;
    }
    public int getPageCount() {
        return pageCount;
    }
    public String getSubject() {
        return subject;
    }
    public void setSubject(String subject) {
        this.subject = subject;
    }
    public void setPendingLock(boolean pendingLock) {
        this.pendingLock = pendingLock;
    }
    public String getSchoolName() {
        return schoolName;
    }
    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }


    public boolean isInClass() {
        return inClass;
    }
    public void setInClass(boolean inClass) {
        this.inClass = inClass;
    }

    /**
     * Reloads the user from MyApplication on every call and overwrites the cached field, so the
     * result follows the currently stored user. It can be null, and both JoinClassDialog and
     * MulticastServer check for that before using it.
     */
    public User getUser() {

        user = MyApplication.getUser(MyApplication.getContext());
        return user;
    }

    public String getClassCode() {
        return classCode;
    }
    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public BaseViewActivity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(BaseViewActivity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public boolean isExerciseActive() {
        return exerciseActive;
    }

    public void setExerciseActive(boolean exerciseActive) {
        this.exerciseActive = exerciseActive;
    }

    public String getPracticeUrl() {
        return practiceUrl;
    }

    public void setPracticeUrl(String practiceUrl) {
        this.practiceUrl = practiceUrl;
    }
    public boolean isSessionActive() {
        return sessionActive;
    }
    public void setSessionActive(boolean sessionActive) {
        this.sessionActive = sessionActive;
    }

    /**
     * Returns the live map itself, so changes made through it affect later getActivity lookups.
     */
    public Map<Integer, Activity> getActivities() {
        return activities;
    }

    /**
     * Stores the activity under the given key and replaces any activity put earlier under the same
     * key.
     */
    public void putActivity(int what, Activity activity){
        activities.put(what, activity);
    }

    /**
     * Returns null when no activity has been registered under the key.
     */
    public Activity getActivity(int what){
        return activities.get(what);
    }

}
