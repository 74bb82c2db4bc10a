/*
 * A started service that takes a chapter id and a serialized list of upload entries from each
 * start intent and passes both to ResourceUploader.uploadAll. It supports no binding and returns
 * START_NOT_STICKY, so the system does not recreate it after killing it unless start intents are
 * still pending.
 */
package com.almevel.activity.uploadres;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.almevel.entity.UploadResInfo;
import com.yanzhenjie.nohttp.m;
import com.yanzhenjie.nohttp.rest.f;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 上传的服务
 */
public class UploadResService extends Service {
    private Context context;
    private f requestQueue;
    private List<UploadResInfo> uploadList = new ArrayList<>();// 待上传的列表
    private String chapterId = "";// 选择上传到哪个文件夹

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        chapterId = intent.getStringExtra("chapterId");
        // The extra "datas" must hold a List of UploadResInfo; the cast is unchecked, and each
        // call replaces the previous list.
        uploadList = (List<UploadResInfo>) intent.getSerializableExtra("datas");

        if (requestQueue == null) {
            requestQueue = m.a(uploadList.size());
        }
        ResourceUploader.getInstance().uploadAll(uploadList, chapterId);

        return Service.START_NOT_STICKY; // 被杀后不重启
    }

}
