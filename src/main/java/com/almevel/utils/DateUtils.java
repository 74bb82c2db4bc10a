package com.almevel.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间格式与转换。服务器时间为 "yyyy-MM-dd HH:mm:ss", 界面上的时间为 "yyyy-MM-dd HH:mm",
 * 生日在服务器上为 "yyyyMMdd", 界面上为 "yyyy-MM-dd"。
 */
public class DateUtils {

    /** 界面显示/选择的时间(到分钟) */
    public static final SimpleDateFormat DISPLAY_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat displayFormat = DISPLAY_FORMAT;
    public static final SimpleDateFormat MINUTE_FORMAT = DISPLAY_FORMAT;
    /** 请求参数与服务器返回的时间(到秒) */
    public static final SimpleDateFormat REQUEST_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat requestFormat = REQUEST_FORMAT;
    public static final SimpleDateFormat SECOND_FORMAT = REQUEST_FORMAT;
    public static final SimpleDateFormat PARSE_FORMAT = REQUEST_FORMAT;
    public static final SimpleDateFormat dateFormat = REQUEST_FORMAT;
    public static final SimpleDateFormat dateTimeFormat = REQUEST_FORMAT;
    /** 文件名用的时间戳 */
    public static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);

    private static final String SERVER_DATE = "yyyyMMdd";
    private static final String DISPLAY_DATE = "yyyy-MM-dd";

    /** 当前时间, 服务器格式 */
    public static String getCurrentTime() {
        return REQUEST_FORMAT.format(new Date());
    }

    public static String getNow() {
        return getCurrentTime();
    }

    public static String getCurrentDateTime() {
        return getCurrentTime();
    }

    public static String getDateString() {
        return getCurrentTime();
    }

    /** 按格式解析为毫秒, 解析失败返回当前时间 */
    public static long toMillis(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    public static long parseMillis(String time, String pattern) {
        return toMillis(time, pattern);
    }

    public static long parseDate(String time, String pattern) {
        return toMillis(time, pattern);
    }

    /** 把 value 从 fromPattern 转成 toPattern, 解析失败时原样返回 */
    public static String convertFormat(String fromPattern, String toPattern, String value) {
        if (value == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(value);
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(date);
        } catch (ParseException e) {
            return value;
        }
    }

    public static String convertDateFormat(String fromPattern, String toPattern, String value) {
        return convertFormat(fromPattern, toPattern, value);
    }

    /** 原格式在前, 目标格式在后, 如 ("yyyy年MM月", "yyyyMM", "2001年3月") -> "200103" */
    public static String formatDate(String fromPattern, String toPattern, String value) {
        return convertFormat(fromPattern, toPattern, value);
    }

    /** 生日 "yyyyMMdd" -> "yyyy-MM-dd" */
    public static String toDisplayDate(String serverDate) {
        return convertFormat(SERVER_DATE, DISPLAY_DATE, serverDate);
    }

    /** 生日 "yyyy-MM-dd" -> "yyyyMMdd" */
    public static String toServerDate(String displayDate) {
        return convertFormat(DISPLAY_DATE, SERVER_DATE, displayDate);
    }

    /** 毫秒 -> "yyyy-MM-dd HH:mm" */
    public static String formatDate(long millis) {
        return DISPLAY_FORMAT.format(new Date(millis));
    }

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** 日期文字统一显示为 "yyyy-MM-dd": 毫秒数、"yyyyMMdd" 或带时间的日期都可以 */
    public static String formatDate(String value) {
        if (value == null) {
            return "";
        }
        if (value.matches("\\d{8}")) {
            return toDisplayDate(value);
        }
        if (value.matches("\\d{10,}")) {
            return new SimpleDateFormat(DISPLAY_DATE, Locale.CHINA).format(new Date(Long.parseLong(value)));
        }
        return value.length() > DISPLAY_DATE.length() ? value.substring(0, DISPLAY_DATE.length()) : value;
    }

    /** 服务器时间 -> "MM-dd HH:mm" */
    public static String formatTime(String serverTime) {
        return convertFormat("yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm", serverTime);
    }

    /** 播放/录音时长: 毫秒 -> "mm:ss", 满一小时为 "H:mm:ss" */
    public static String formatDuration(long millis) {
        long seconds = Math.max(0, millis / 1000);
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /** 剩余时间: "剩余x天x小时x分", 已过期为 "已截止" */
    public static String formatCountdown(long millis) {
        if (millis <= 0) {
            return "已截止";
        }
        long minutes = millis / 60000;
        long days = minutes / (24 * 60);
        long hours = minutes % (24 * 60) / 60;
        StringBuilder sb = new StringBuilder("剩余");
        if (days > 0) {
            sb.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        sb.append(minutes % 60).append("分");
        return sb.toString();
    }

    public static String formatTimeLeft(long millis) {
        return formatCountdown(millis);
    }
}
