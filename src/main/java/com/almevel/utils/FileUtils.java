package com.almevel.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Toast;

import com.almevel.entity.UploadResInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 文件工具: 目录、大小格式化、打开、扫描本地媒体、图片保存与拼接。
 * UploadResInfo 的 fileCategory: 0 文档, 1 视频, 2 音频, 3 图片; size 为字节数, fileSize 为显示文字。
 */
public class FileUtils {

    private static final String ROOT = "sundata";

    public static File getStorageDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), ROOT);
        dir.mkdirs();
        return dir;
    }

    public static File getImageDir() {
        File dir = new File(getStorageDir(), "images");
        dir.mkdirs();
        return dir;
    }

    public static File getDownloadDir() {
        File dir = new File(getStorageDir(), "download");
        dir.mkdirs();
        return dir;
    }

    public static boolean exists(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    public static boolean fileExists(String path) {
        return exists(path);
    }

    /** 字节数(文字) -> "12.5KB" / "3.2M" 等 */
    public static String formatSize(String bytes) {
        double size;
        try {
            size = Double.parseDouble(bytes);
        } catch (Exception e) {
            return "0B";
        }
        DecimalFormat df = new DecimalFormat("0.##");
        if (size < 1024) {
            return df.format(size) + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / 1024 / 1024) + "M";
        }
        return df.format(size / 1024 / 1024 / 1024) + "G";
    }

    public static String formatFileSize(String bytes) {
        return formatSize(bytes);
    }

    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** 删除目录下的文件; deleteSelf 为 true 时连目录本身一起删除 */
    public static void deleteFiles(String path, boolean deleteSelf) {
        File file = new File(path);
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFiles(child.getAbsolutePath(), true);
                }
            }
        }
        if (deleteSelf) {
            file.delete();
        }
    }

    /** 清除缓存: 缓存目录与应用内部缓存 */
    public static void clearCache(Context context, String cachePath) {
        deleteFiles(cachePath, false);
        deleteFiles(context.getCacheDir().getAbsolutePath(), false);
    }

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    private static String mimeOf(String path) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(path.replace(" ", ""));
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.US));
        return mime == null ? "*/*" : mime;
    }

    /** 用系统中能处理该类型的应用打开文件 */
    public static void openFile(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(path)), mimeOf(path));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /** 让用户选择用哪个应用打开 */
    public static void openFileWith(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), mimeOf(path));
        try {
            activity.startActivity(Intent.createChooser(intent, "选择打开方式"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    private static UploadResInfo toInfo(File file, int category) {
        UploadResInfo info = new UploadResInfo();
        String name = file.getName();
        info.setFileName(name);
        info.setFilePath(file.getAbsolutePath());
        int dot = name.lastIndexOf('.');
        info.setSuffix(dot >= 0 ? name.substring(dot) : "");
        info.setSize(String.valueOf(file.length()));
        info.setFileSize(formatSize(String.valueOf(file.length())));
        info.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(file.lastModified())));
        info.setFileCategory(category);
        return info;
    }

    private static List<UploadResInfo> queryMedia(Context context, Uri uri, int category) {
        List<UploadResInfo> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            if (path != null && new File(path).isFile()) {
                UploadResInfo info = toInfo(new File(path), category);
                if (category == 1) {
                    info.setThumbnails(path);
                }
                list.add(info);
            }
        }
        cursor.close();
        return list;
    }

    /** 本机的音频文件(科目只在上传时使用) */
    public static List<UploadResInfo> scanFiles(Context context, String subjectCode) {
        return queryMedia(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 2);
    }

    /** 本机的视频文件 */
    public static List<UploadResInfo> getVideoFiles(Context context, String subjectCode) {
        return queryMedia(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1);
    }

    /** 某个目录下的文件(图片选择); 不给目录时为相册里的图片 */
    public static List<UploadResInfo> loadFiles(Context context, String folderPath) {
        if (folderPath == null || folderPath.isEmpty()) {
            return queryMedia(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 3);
        }
        List<UploadResInfo> list = new ArrayList<>();
        File[] files = folderPath == null ? null : new File(folderPath).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    list.add(toInfo(file, 3));
                }
            }
        }
        return list;
    }

    /**
     * 把一页(view 里的 ImageView 显示 resource)按屏幕大小画成图片保存;
     * path 为空时新建文件, 返回保存的路径。
     */
    public static String saveImage(Activity activity, View view, String path, Drawable resource, Object page) {
        ImageView imageView = findImageView(view);
        if (imageView != null) {
            imageView.setImageDrawable(resource);
        }
        int width = activity.getWindow().getDecorView().getWidth();
        int height = activity.getWindow().getDecorView().getHeight();
        if (width <= 0 || height <= 0) {
            width = activity.getResources().getDisplayMetrics().widthPixels;
            height = activity.getResources().getDisplayMetrics().heightPixels;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        if (path == null || path.length() == 0) {
            path = new File(getImageDir(), System.currentTimeMillis() + ".png").getAbsolutePath();
        }
        writeBitmap(bitmap, new File(path), Bitmap.CompressFormat.PNG);
        bitmap.recycle();
        return path;
    }

    private static ImageView findImageView(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView found = findImageView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean writeBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        file.getParentFile().mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** 把多张图片自上而下拼成一张 JPG(等宽缩放), 返回新文件; 没有可读图片时返回 null */
    public static File mergeImages(List<File> files) {
        List<Bitmap> bitmaps = new ArrayList<>();
        int width = 0;
        for (File file : files) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap != null) {
                bitmaps.add(bitmap);
                width = Math.max(width, bitmap.getWidth());
            }
        }
        if (bitmaps.isEmpty()) {
            return null;
        }
        int height = 0;
        for (Bitmap bitmap : bitmaps) {
            height += bitmap.getHeight() * width / bitmap.getWidth();
        }
        Bitmap merged = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(merged);
        canvas.drawColor(Color.WHITE);
        int top = 0;
        for (Bitmap bitmap : bitmaps) {
            int h = bitmap.getHeight() * width / bitmap.getWidth();
            canvas.drawBitmap(bitmap, null, new android.graphics.Rect(0, top, width, top + h), null);
            top += h;
            bitmap.recycle();
        }
        File out = new File(getImageDir(), "merge_" + System.currentTimeMillis() + ".jpg");
        boolean ok = writeBitmap(merged, out, Bitmap.CompressFormat.JPEG);
        merged.recycle();
        return ok ? out : null;
    }
}
