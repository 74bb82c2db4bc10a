package com.almevel.android.samsung.mdm;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import com.samsung.android.knox.KnoxHost;

import java.util.List;

/**
 * 设备管理策略:设备管理员是否激活、设备是否支持 Knox,以及把学校的策略交给 Knox 执行
 */
public class DeviceManagerPolicy {

    /** 默认策略:无额外限制 */
    public static final String DEFAULT_POLICY = "{}";

    /**
     * 本应用是否有已激活的设备管理员
     */
    public static boolean isAdminActive(Context context) {
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        List<ComponentName> admins = dpm == null ? null : dpm.getActiveAdmins();
        if (admins != null) {
            for (ComponentName admin : admins) {
                if (context.getPackageName().equals(admin.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isSystemSupportKnox() {
        return KnoxHost.isSupported();
    }

    public static boolean setDefaultKnoxPolicy(Context context) {
        return applyPolicy(context, DEFAULT_POLICY);
    }

    public static boolean applyPolicy(Context context, String policyJson) {
        return KnoxHost.applyPolicy(context, policyJson);
    }
}
