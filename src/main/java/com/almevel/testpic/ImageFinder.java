package com.almevel.testpic;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.almevel.entity.ImageData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从系统相册(MediaStore)读取本机图片, 新拍的排在前面
 */
public class ImageFinder {
    private static ImageFinder instance;
    private Context context;

    public static synchronized ImageFinder getInstance() {
        if (instance == null) {
            instance = new ImageFinder();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 每次返回新的列表, 调用者可以随意增删; 文件已不存在的图片不列出
     */
    public List<ImageData> getImageList() {
        List<ImageData> images = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    ImageData image = new ImageData();
                    image.setBigUri(path);
                    image.setName(cursor.getString(1));
                    images.add(image);
                }
            }
        } catch (SecurityException e) {
            // 没有读取存储的权限时相册为空
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return images;
    }
}
