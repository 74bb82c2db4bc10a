/*
 * Flags calls that arrive within 500 ms of the previous call, tracked in one static timestamp
 * shared across the process.
 */
package com.almevel.utils;

public class ClickThrottle {
    private static long lastClickTime = 0;
    private static int clickIntervalMillis = 500;

    public static boolean isFastClick() {
        long sysCurrentTimeMillis = System.currentTimeMillis();
        boolean isFast = ((sysCurrentTimeMillis - lastClickTime) <= clickIntervalMillis);
        // The time is stored even when the call was fast, so calls 400 ms apart keep reporting
        // fast after the first one.
        lastClickTime = sysCurrentTimeMillis;
        return isFast;
    }

}
