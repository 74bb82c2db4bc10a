/*
 * Keeps user settings and cached data in the private SharedPreferences file saveDate through a
 * process-wide singleton. getInstance must run before any other method, because it creates both
 * the instance and the static prefs that every method reads. Many keys end with the current user's
 * uid from MyApplication.getUser(context), so those values are per account. Other keys are global,
 * and a few getters take the uid as a parameter instead. Every setter writes through commit, which
 * saves synchronously.
 */
package com.almevel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.almevel.activity.MyApplication;

/**
 * Desc: 保存用户数据
 */
public class PreferenceStore {
	/**
	 * Only the context from the first getInstance call is kept; later contexts do not replace it.
	 * It is used to look up the current user for uid-suffixed keys.
	 */
	private Context context;
	private static PreferenceStore instance;
	/**
	 * Static and set lazily in getInstance; every accessor dereferences it.
	 */
	static SharedPreferences prefs;

	private PreferenceStore(Context context) {
		this.context = context;
	}

	public static PreferenceStore getInstance(Context context) {
		if (instance == null)
			instance = new PreferenceStore(context);
		if (prefs == null) {
			prefs = context.getSharedPreferences("saveDate",
					Context.MODE_PRIVATE);
		}
		return instance;
	}


	/**
	 * The key is the prefix followed directly by uid and time with no separator; an empty string
	 * comes back when nothing was stored.
	 */
	public String getTeacherTask(String uid, String time) {
		return prefs.getString("teacherTask" + uid + time, "");
	}

	/**
	 * 保存上次检测更新的时间
	 *
	 * @param checkVersionTime
	 */
	public void setCheckVersionTime(long checkVersionTime) {
		Editor edit = prefs.edit();
		edit.putLong("checkVersionTime", checkVersionTime);
		edit.commit();
	}
	/**
	 * 保存登录的手机号
	 *
	 * @param pafPhone
	 */
	public void setPhone(String pafPhone) {
		Editor edit = prefs.edit();
		edit.putString("phone", pafPhone);
		edit.commit();
	}

	/**
	 * 第一次启动app
	 *
	 * @param isOnce
	 */
	public void setOnce(boolean isOnce) {
		Editor edit = prefs.edit();
		edit.putBoolean("isOnce", isOnce);
		edit.commit();
	}
	/**
	 * 获取第一次启动app
	 */
	public boolean isOnce() {
		// Defaults to true, so a fresh install reports a first launch until setOnce(false) is
		// stored.
		return prefs.getBoolean("isOnce", true);
	}
	public String getPhone() {
		return prefs.getString("phone","" );
	}
	public String getStudentTask(String uid, String time) {
		return prefs.getString("studentTask" + uid + time, "");
	}
	/**
	 * 保存登录的用户名
	 *
	 * @param user
	 */
	public void setUser(String user) {
		Editor edit = prefs.edit();
		edit.putString("user", user);
		edit.commit();
	}
	public void setCanvasMessageShow(boolean bol) {
		Editor edit = prefs.edit();
		// The key canvasMessegeIsShow plus uid is shared with isCanvasMessageShow; both must keep
		// exactly the same string.
		edit.putBoolean("canvasMessegeIsShow" + MyApplication.getUser(context).getUid(), bol);
		edit.commit();
	}
	public String getUser() {
		return prefs.getString("user","" );
	}


	/**
	 * 保存登录的密码
	 *
	 * @param pwd
	 */
	public void setPwd(String pwd) {
		Editor edit = prefs.edit();
		edit.putString("pwd", pwd);
		edit.commit();
	}

	/**
	 * The caller supplies the uid here, matching the uid passed to getImMakeTopMap.
	 */
	public void setImMakeTopMap(String uid, String topMap) {
		Editor edit = prefs.edit();
		edit.putString("im_makeTopMap" + uid, topMap);
		edit.commit();
	}

	public void setStuWriteToast(boolean bol) {
		Editor edit = prefs.edit();
		edit.putBoolean("StuWriteToast" + MyApplication.getUser(context).getUid(), bol);
		edit.commit();
	}
	public String getImMakeTopMap(String uid) {
		return prefs.getString("im_makeTopMap" + uid, "");
	}

	public String getPwd() {
		return prefs.getString("pwd", "");
	}

	/**
	 * 保存当前用户的资源id
	 *
	 * @param resourceId
	 */
	public void setResourceId(String resourceId) {
		// Stored per current user, so switching accounts changes what getResourceId returns.
		Editor edit = prefs.edit();
		edit.putString("resourceId" + MyApplication.getUser(context).getUid(),
				resourceId);
		edit.commit();
	}

	public String getResourceId() {
		return prefs.getString("resourceId" + MyApplication.getUser(context).getUid(), "");
	}

	/**
	 * 保存当前用户的资源知识点id
	 *
	 * @param resourceId
	 */
	public void setResourcePointId(String resourceId) {
		Editor edit = prefs.edit();
		edit.putString("resourcePointId" + MyApplication.getUser(context).getUid(),
				resourceId);
		edit.commit();
	}

	public String getResourcePointId() {
		return prefs.getString("resourcePointId" + MyApplication.getUser(context).getUid(),"" );
	}

	/**
	 * 保存当前用户的资源id历史
	 *
	 * @param resourceId
	 */
	public void setResourceIdHistory(String resourceId) {
		Editor edit = prefs.edit();
		edit.putString("resourceIdHistory" + MyApplication.getUser(context).getUid(),
				resourceId);
		edit.commit();
	}

	public String getResourceIdHistory() {
		return prefs.getString("resourceIdHistory" + MyApplication.getUser(context).getUid(),"" );
	}

	/**
	 * Reads by an explicit uid, while setFriends writes under the current user's uid; they meet
	 * only when the caller passes that uid.
	 */
	public String getFriends(String uid) {
		return prefs.getString("friends" + uid, "");
	}


	public String getNoticeConfig() {
		return prefs.getString("noticeConfig", "");
	}

	public void setFriends(String friends) {
		Editor edit = prefs.edit();
		edit.putString("friends" + MyApplication.getUser(context).getUid(), friends);
		edit.commit();
	}







	/**
	 * 获取最新版本app下载路径
	 */
	public String getApkUrl() {
		return prefs.getString("sp_apk_url", "");
	}

	public void setApkUrl(String url) {
		Editor edit = prefs.edit();
		edit.putString("sp_apk_url", url);
		edit.commit();
	}

	public void setSchoolInfo(String school) {
		Editor edit = prefs.edit();
		edit.putString("schoolInfo" + MyApplication.getUser(context).getUid(), school);
		edit.commit();
	}

	/**
	 * 获取上次检测更新的时间
	 */
	public long getCheckVersionTime() {
		// 0 means no check time has been saved yet.
		return prefs.getLong("checkVersionTime", 0);
	}


	public String getImGroups(String uid) {
		return prefs.getString("imGroups" + uid, "");
	}

	/**
	 * Writes under the current user's uid; getImGroups reads it back only when given that same
	 * uid.
	 */
	public void setImGroups(String friends) {
		Editor edit = prefs.edit();
		edit.putString("imGroups" + MyApplication.getUser(context).getUid(), friends);
		edit.commit();
	}

	public boolean isCanvasMessageShow() {
		// Defaults to false when the flag was never stored for this user.
		return prefs.getBoolean("canvasMessegeIsShow" + MyApplication.getUser(context).getUid(), false);
	}

	public void setNoticeConfig(String noticeConfig) {
		Editor edit = prefs.edit();
		edit.putString("noticeConfig", noticeConfig);
		edit.commit();
	}

	public boolean isStuWriteToast() {
		return prefs.getBoolean("StuWriteToast" + MyApplication.getUser(context).getUid(), false);
	}
	public String getStudyYear() {
		return prefs.getString("studyYear" + MyApplication.getUser(context).getUid(), "");
	}

	/**
	 * Stored under the global key url, with no user suffix.
	 */
	public void setUrl(String url) {
		Editor edit = prefs.edit();
		edit.putString("url", url);
		edit.commit();
	}

	public String getStudyPeriod() {
		return prefs.getString("studyPeriod" + MyApplication.getUser(context).getUid(), "");
	}

	public void setUrlExersice(String url) {
		Editor edit = prefs.edit();
		edit.putString("url_exersice", url);
		edit.commit();
	}
	/**
	 * Unlike the study-year keys, the exercise ids are global and shared by every account on the
	 * device.
	 */
	public String getLastExerciseId() {
		return prefs.getString("LastExerciseID", "");
	}
	public void setStudyYear(String studyYear) {
		Editor edit = prefs.edit();
		edit.putString("studyYear" + MyApplication.getUser(context).getUid(), studyYear);
		edit.commit();
	}
	public String getLastOverExerciseId() {
		return prefs.getString("LastOverExerciseID", "");
	}


	public void setStudyPeriod(String studyPeriod) {
		Editor edit = prefs.edit();
		edit.putString("studyPeriod" + MyApplication.getUser(context).getUid(), studyPeriod);
		edit.commit();
	}

	public String getOpenTaskSubject() {
		return prefs.getString("openTaskSubject" + MyApplication.getUser(context).getUid(), "");
	}
	/**
	 * Overwrites the single global LastExerciseID value that getLastExerciseId reads.
	 */
	public void setLastExerciseId(String exerciseId) {
		Editor edit = prefs.edit();
		edit.putString("LastExerciseID", exerciseId);
		edit.commit();
	}


	public void setLastOverExerciseId(String exerciseId) {
		Editor edit = prefs.edit();
		edit.putString("LastOverExerciseID", exerciseId);
		edit.commit();
	}

	public void setOpenTaskSubject(String subjectId) {
		Editor edit = prefs.edit();
		edit.putString("openTaskSubject" + MyApplication.getUser(context).getUid(), subjectId);
		edit.commit();
	}


}
