package com.almevel.android.samsung.util;

import android.util.Log;

/**
 * 课堂连接日志
 */
public class LogHelper {
    private static final String TAG = "LogHelper";

    public static void write(String message) {
        Log.i(TAG, message);
    }
}
