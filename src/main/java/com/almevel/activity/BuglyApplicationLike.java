package com.almevel.activity;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.imsdk.TIMManager;
import com.tencent.tinker.loader.app.ApplicationLike;
import com.umeng.socialize.UMShareAPI;

import org.litepal.LitePal;

/**
 * MyApplication 的启动代理（由 Tinker 按类名创建）：初始化应用用到的各个库和 SDK
 */
public class BuglyApplicationLike extends ApplicationLike {

    public BuglyApplicationLike(Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Application application = getApplication();
        // 数据库（DataSupport 的各个表）
        LitePal.initialize(application);
        // 下载管理
        FileDownloader.setup(application);
        // 即时通讯
        TIMManager.getInstance().init(application);
        // 分享 SDK 保存 context，上传进度的广播用它（DeviceConfig.context）
        UMShareAPI.get(application);
    }
}
