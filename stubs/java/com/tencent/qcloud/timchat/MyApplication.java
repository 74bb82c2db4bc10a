// Stand-in for the Tencent IM chat kit's application class (com.tencent.qcloud.timchat.MyApplication),
// which the kit's classes ask for the application context: here the context the IM SDK was
// initialised with.
package com.tencent.qcloud.timchat;

import android.content.Context;

import com.tencent.imsdk.TIMManager;

public class MyApplication {
    public static Context getContext() {
        return TIMManager.getInstance().getContext();
    }
}
