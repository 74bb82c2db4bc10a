/*
 * Static logging entry points for debug, info and error messages; every body is empty, so calls
 * log nothing.
 */
package com.almevel.utils;

/**
 * Log工具类
 */
public class LogUtil {

    public static void logDebug(String msg) {
    }

    public static void logDebugWithTag(String tag, String msg) {
    }

    public static void logInfoWithTag(String tag, String msg) {
    }

    public static void logErrorWithTag(String tag, String msg) {
    }
}
