package com.almevel.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.almevel.entity.UploadResInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照/录像: extra "features" 为 257 拍照, 258 录像。用系统相机拍摄后把文件复制到应用目录,
 * 以 extra "UploadResInfo" 返回, 结果码 1 为照片, 2 为视频; 取消时直接关闭。
 */
public class CameraActivity extends Activity {

    public static final int FEATURE_PHOTO = 257;
    public static final int FEATURE_VIDEO = 258;
    private static final int REQUEST_CAPTURE = 1;

    private boolean video;
    private Uri outputUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        video = getIntent().getIntExtra("features", FEATURE_PHOTO) == FEATURE_VIDEO;
        if (savedInstanceState != null) {
            outputUri = savedInstanceState.getParcelable("outputUri");
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "camera_" + System.currentTimeMillis());
        values.put(MediaStore.MediaColumns.MIME_TYPE, video ? "video/mp4" : "image/jpeg");
        outputUri = getContentResolver().insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (Exception e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("outputUri", outputUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE || resultCode != RESULT_OK) {
            finish();
            return;
        }
        Uri source = data != null && data.getData() != null ? data.getData() : outputUri;
        String suffix = video ? ".mp4" : ".jpg";
        File file = new File(getExternalFilesDir(null), System.currentTimeMillis() + suffix);
        if (!copy(source, file)) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        UploadResInfo info = new UploadResInfo();
        info.setFileName(file.getName());
        info.setFilePath(file.getAbsolutePath());
        info.setSuffix(suffix);
        info.setSize(String.valueOf(file.length()));
        info.setFileCategory(video ? 1 : 3);
        info.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        if (video) {
            info.setThumbnails(file.getAbsolutePath());
        }
        setResult(video ? 2 : 1, new Intent().putExtra("UploadResInfo", info));
        finish();
    }

    private boolean copy(Uri source, File target) {
        try (InputStream in = getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            return target.length() > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
