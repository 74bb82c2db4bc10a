package com.almevel.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaMetadataRetriever;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.almevel.entity.ImgUrlBean;
import com.almevel.entity.ResQuestionListBean;
import com.almevel.entity.SubjectsBean;
import com.almevel.entity.TeaGiveLessons;
import com.almevel.entity.UploadResInfo;

import java.io.File;
import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 列表、数字、屏幕与学年的常用判断。
 * 学年规则: 当前学年保存在 PreferenceStore.getStudyYear(); 课本/资源的学年与它不同即为历史学年,
 * 历史学年只能查看(不能新增、重做、编辑)。还不知道当前学年或资源没有学年时按当前学年处理。
 */
public class ListUtils {

    /** null、空集合、空 Map、空数组与空文字都算空 */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        } else if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        } else if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        } else if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        } else if (value.getClass().isArray()) {
            return Array.getLength(value) == 0;
        }
        return false;
    }

    public static boolean isEmptyList(Object value) {
        return isEmpty(value);
    }

    public static boolean isListEmpty(Object value) {
        return isEmpty(value);
    }

    /** 元素个数, null 为 0 */
    public static int size(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    public static int getSize(Collection<?> list) {
        return size(list);
    }

    public static int sizeOf(Collection<?> list) {
        return size(list);
    }

    public static int getCount(Collection<?> list) {
        return size(list);
    }

    public static int countItems(Collection<?> list) {
        return size(list);
    }

    /** 主观填空题的空数(答案列表每项一个空) */
    public static int getBlankCount(Collection<?> answers) {
        return size(answers);
    }

    public static int countSubItems(Collection<?> answers) {
        return size(answers);
    }

    public static int countAnswers(Collection<?> answers) {
        return size(answers);
    }

    public static int getAnswerCount(Collection<?> answers) {
        return size(answers);
    }

    // ---------------- 学年 ----------------

    private static String currentStudyYear(Context context) {
        return PreferenceStore.getInstance(context).getStudyYear();
    }

    /** 是否为当前学年(不知道当前学年或资源没有学年时也算当前学年) */
    public static boolean isCurrentYear(String studyYear, Context context) {
        String current = currentStudyYear(context);
        return TextUtils.isEmpty(current) || TextUtils.isEmpty(studyYear) || current.equals(studyYear);
    }

    public static boolean isSameStudyYear(String studyYear, Context context) {
        return isCurrentYear(studyYear, context);
    }

    public static boolean isStudyYearValid(String studyYear, Context context) {
        return isCurrentYear(studyYear, context);
    }

    public static boolean containsStudyYear(String studyYear, Context context) {
        return isCurrentYear(studyYear, context);
    }

    /** 历史学年: 与当前学年不同 */
    public static boolean isHistoryYear(String studyYear, Context context) {
        return !isCurrentYear(studyYear, context);
    }

    public static boolean isPastStudyYear(String studyYear, Context context) {
        return isHistoryYear(studyYear, context);
    }

    /** 历史学年的错题不能重做 */
    public static boolean isStudyYearLocked(String studyYear, Context context) {
        return isHistoryYear(studyYear, context);
    }

    /** 历史学年隐藏勾选框 */
    public static boolean shouldHideByStudyYear(String studyYear, Context context) {
        return isHistoryYear(studyYear, context);
    }

    // ---------------- 屏幕与设备 ----------------

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isSmallScreen(Context context) {
        return !isTablet(context);
    }

    /** 课堂锁屏开关(设置里打开时老师的锁屏指令才生效), 默认打开 */
    public static boolean isScreenLockEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("screenLock", true);
    }

    /** 是否可以持有唤醒锁 */
    public static boolean isAvailable(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.WAKE_LOCK)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    // ---------------- 文字与数字 ----------------

    /** 去掉多余的小数: 75.0 -> "75", 62.5 -> "62.5", 66.666 -> "66.67" */
    public static String formatNumber(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    public static String formatScore(double value) {
        return formatNumber(value);
    }

    /** 月/日补足两位 */
    public static String twoDigits(int value) {
        return String.format(Locale.CHINA, "%02d", value);
    }

    /** 密码 6-18 位 */
    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 18;
    }

    /** 11 位手机号 */
    public static boolean isMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 能在应用内预览的文件(图片、音视频、网页与文本) */
    public static boolean canPreviewOnline(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase(Locale.US);
        int query = lower.indexOf('?');
        if (query >= 0) {
            lower = lower.substring(0, query);
        }
        String[] types = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".mp4", ".3gp", ".mp3", ".wav", ".html", ".htm", ".txt", ".pdf"};
        for (String type : types) {
            if (lower.endsWith(type)) {
                return true;
            }
        }
        return false;
    }

    /** 题型代码对应的名称 */
    public static String getQuestionTypeName(ResQuestionListBean question) {
        String code = question.getFilterType();
        if (code == null) {
            return "";
        }
        switch (code) {
            case "QT001":
                return "单选题";
            case "QT002":
                return "多选题";
            case "QT003":
                return "客观填空题";
            case "QT004":
                return "判断题";
            case "QT005":
            case "QT006":
                return "解答题";
            case "QT007":
                return "主观填空题";
            default:
                return "";
        }
    }

    /** 录音文件的时长(秒) */
    public static String getFileDate(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? "0" : String.valueOf(Math.round(Long.parseLong(ms) / 1000.0));
        } catch (Exception e) {
            return "0";
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    // ---------------- 转换 ----------------

    /** 网络地址列表 -> 展示用的资源列表(null 得到空列表) */
    public static List<UploadResInfo> toList(List<String> urls) {
        List<UploadResInfo> list = new ArrayList<>();
        for (int i = 0; i < size(urls); i++) {
            UploadResInfo info = new UploadResInfo();
            info.setFilePath(urls.get(i));
            list.add(info);
        }
        return list;
    }

    public static List<UploadResInfo> toDisplayList(List<String> urls) {
        return toList(urls);
    }

    public static List<UploadResInfo> toPictureList(List<ImgUrlBean> pictures) {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < size(pictures); i++) {
            urls.add(pictures.get(i).getUrl());
        }
        return toList(urls);
    }

    public static List<UploadResInfo> toDisplayPictures(List<ImgUrlBean> pictures) {
        return toPictureList(pictures);
    }

    public static List<File> toFiles(List<UploadResInfo> infos) {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < size(infos); i++) {
            files.add(new File(infos.get(i).getFilePath()));
        }
        return files;
    }

    /** 任教科目 -> 科目列表(同一科目只取一次) */
    public static List<SubjectsBean> toSubjects(List<TeaGiveLessons> lessons) {
        List<SubjectsBean> subjects = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < size(lessons); i++) {
            TeaGiveLessons lesson = lessons.get(i);
            if (!ids.contains(lesson.getSubjectId())) {
                ids.add(lesson.getSubjectId());
                SubjectsBean bean = new SubjectsBean();
                bean.setSubjectId(lesson.getSubjectId());
                bean.setSubjectName(lesson.getSubjectName());
                subjects.add(bean);
            }
        }
        return subjects;
    }

    public static List<String> toSubjectNames(List<SubjectsBean> subjects) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < size(subjects); i++) {
            names.add(subjects.get(i).getSubjectName());
        }
        return names;
    }
}
