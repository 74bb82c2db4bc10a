/*
 * Process-wide holder for the application instance and context, a lazily loaded logged-in user,
 * the notice configuration and a list of open activities. getUser reads the user from
 * PreferenceStore on the first call and again after setUser(null). clearActivities finishes the
 * tracked activities and shuts down the SignalR connection as part of logging out.
 */
package com.almevel.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.obnelor.comm.ClassState;
import com.obnelor.comm.signalR.SignalrClient;
import com.almevel.entity.AppNoticeConfig;
import com.almevel.entity.User;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.PreferenceStore;
import com.tencent.tinker.loader.app.TinkerApplication;

import java.io.File;
import java.util.ArrayList;

/**
 * 定义全局变量和主要控制类
 */
public class MyApplication extends TinkerApplication {
    private static MyApplication app;
    private static User user;
    private static Context mContext;
    private static AppNoticeConfig noticeConfig;

    /**
     * Computed once at class load. DOWNLOAD_URL builds on it and becomes "<external
     * storage>/sundata//sundatadownload/", because CACHEPATH already ends with a slash.
     */
    public static String CACHEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sundata/";

    // 下载
    public static String DOWNLOAD_ROOT_DIR = "sundatadownload";
    public static String DOWNLOAD_URL = CACHEPATH + "/" + DOWNLOAD_ROOT_DIR + "/";

    public MyApplication() {
        // Hands Tinker the application-like class name and the loader class as strings.
        super(7, "com.almevel.activity.BuglyApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }

    public static Context getContext() {
        return mContext;
    }

    public static MyApplication getInstence() {
        return app;
    }


    public static AppNoticeConfig getNoticeConfig(Context context) {
        AppNoticeConfig config = null;
        // A parsed or default config is returned but not kept. Until setNoticeConfig is called,
        // each call reads PreferenceStore again.
        if (noticeConfig != null) {
            config = noticeConfig;
        } else {
            String json = PreferenceStore.getInstance(context).getNoticeConfig();
            if (TextUtils.isEmpty(json)) {
                config = new AppNoticeConfig();
            } else {
                config = JsonUtils.fromJson(json, AppNoticeConfig.class);
            }
        }
        return config;
    }

    public static User getUser(Context context) {
        // Cached after the first read. setUser(null) makes the next call read PreferenceStore
        // again.
        if (user == null) {
            user = JsonUtils.fromJson(PreferenceStore.getInstance(context).getUser(),
                    User.class);
        }
        return user;
    }

    public static void setNoticeConfig(AppNoticeConfig noticeConfig) {
        MyApplication.noticeConfig = noticeConfig;
    }

    public static void setUser(User user) {
        MyApplication.user = user;
    }

    public ArrayList<Activity> activitiyList = new ArrayList<Activity>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before any classes from the secondary dex files are
        // loaded.
        MultiDex.install(this);
    }

    public void clearActivities() {
        // Any exception, including one thrown while finishing an activity, skips the SignalR
        // shutdown steps that follow it.
        try {
            // Walking from the end means removing by index skips no entries. Activities that are
            // already finishing are not finished a second time.
            for (int i = activitiyList.size() - 1; i >= 0; i--) {
                Activity act = activitiyList.remove(i);
                if (act != null && !act.isFinishing()) {
                    act.finish();
                }
            }

            // 退出登录,关闭连接
            SignalrClient.getInstance().setManualStop(true);
            SignalrClient.getInstance().stop();
            SignalrClient.getInstance().disconnect();
            ClassState.getInstance().setServerName("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        mContext = this;
        new File(CACHEPATH).mkdirs();
    }

    public void popActivity(Activity activity) {
        if (activitiyList.contains(activity)) {
            activitiyList.remove(activity);
        }
    }

    /**
     * pushActivity and popActivity keep at most one entry per activity.
     */
    public void pushActivity(Activity activity) {
        if (!activitiyList.contains(activity)) {
            activitiyList.add(activity);
        }
    }

}
