package com.samsung.android.knox;

import android.content.Context;

/**
 * Stand-in for the device vendor's device-management service (Knox), a device host that is not
 * rebuilt here. This device has no such service: it reports itself unsupported, refuses every
 * licence activation, and applies no policy.
 */
public final class KnoxHost {

    private KnoxHost() {
    }

    public static boolean isSupported() {
        return false;
    }

    /** The licence server always refuses. */
    public static boolean activateLicense(Context context) {
        return false;
    }

    /** Returns whether the device took the policy; without the service it takes none. */
    public static boolean applyPolicy(Context context, String policyJson) {
        return false;
    }
}
