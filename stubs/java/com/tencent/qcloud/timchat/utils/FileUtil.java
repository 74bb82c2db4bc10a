// Stand-in for the Tencent IM chat kit's file helper (com.tencent.qcloud.timchat.utils.FileUtil):
// temporary files for photos, voice and video, and the file behind a picked content Uri.
package com.tencent.qcloud.timchat.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.qcloud.timchat.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    public enum FileType {
        IMG, AUDIO, VIDEO, FILE
    }

    /** A new empty file in the app's cache, or null if none can be made. */
    public static File getTempFile(FileType type) {
        String suffix = type == FileType.IMG ? ".jpg" : type == FileType.AUDIO ? ".mp3" : type == FileType.VIDEO ? ".mp4" : null;
        try {
            return File.createTempFile(type.name().toLowerCase(), suffix, MyApplication.getContext().getCacheDir());
        } catch (Exception e) {
            return null;
        }
    }

    /** The path of the file uri names; content without a file path is copied into the cache. */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // no data column: copy the content below
        }
        File file = getTempFile(FileType.FILE);
        if (file == null) return null;
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
