// Stand-in for Umeng share (com.umeng.socialize.utils.DeviceConfig): the application context the
// share SDK keeps once UMShareAPI.get has been called.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {
    public static Context context;
}
