/*
 * Shrinks large image files. compressImageToBounds reads only the bounds, picks a sample size with
 * calculateInSampleSize and decodes in RGB_565. It then rotates the bitmap by the EXIF angle from
 * readExifRotation through rotateBitmap and writes a JPEG with saveBitmap into the small folder
 * under the app cache path. The new file replaces the input only when it exists and is non-empty;
 * on errors the input file is returned.
 */
package com.almevel.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.almevel.activity.MyApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Desc: 图片压缩与旋转
 */
public class ImageUtils {
    // 计算图片的缩放值
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Both ratios are rounded and the smaller one wins, so the decoded image stays near the
        // bound on one side; 4000x3000 against 1440x1920 gives widthRatio 3 and heightRatio 2, so
        // inSampleSize 2.
        if (height > reqHeight || width > reqWidth) {

            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 读取图片属性：旋转的角度
     *
     * @param path 图片绝对路径
     * @return degree旋转的角度
     */
    public static int readExifRotation(String path) {
        // Orientations other than the three plain rotations, including mirrored ones, and read
        // failures all give 0.
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 旋转图片
     * @param angle
     * @param bitmap
     * @return Bitmap
     */
    public static Bitmap rotateBitmap(int angle,Bitmap bitmap){
        // On any exception the original bitmap is returned unrotated.
        try {
            //旋转图片 动作
            Matrix matrix = new Matrix();;
            matrix.postRotate(angle);

            // 创建新的图片
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), matrix, true);
        }catch (Exception e){
            e.printStackTrace();
        }

        return bitmap;
    }

    public static File saveBitmap(Bitmap bitmap,String imgName) {
        // Output is always JPEG, so a .png name becomes .jpg; replace changes every occurrence of
        // .png in the name.
        if(imgName.endsWith(".png")){
            imgName = imgName.replace(".png",".jpg");
        }

        File oldFile = new File(MyApplication.CACHEPATH+"small");
        if(!oldFile.exists()){
            oldFile.mkdirs();
        }

        File newFile = new File(MyApplication.CACHEPATH+"small/"+imgName);
        // An existing file over 10240 bytes is kept and not rewritten; the File is returned in
        // every case, even when bitmap is null.
        if(bitmap != null && (!newFile.exists() || newFile.length() <= 10240)){
            try {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(newFile));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);

                bos.flush();
                bos.close();
                LogUtil.logDebug("bitmap:"+bitmap.getWidth()+"--"+bitmap.getHeight());
                // The bitmap is recycled after writing, so callers must not draw it afterwards.
                bitmap.recycle();
            } catch (IOException e) {
                e.printStackTrace();
            }
            LogUtil.logDebug("newFile:"+newFile.length());
        }

        return newFile;
    }

    /**
     * 压缩图片（质量压缩）
     * @param file
     */
    public static File compressImage(File file) {
        return compressImageToBounds(file,1440, 1920);
    }

    /**
     * 压缩图片（旋转、质量压缩）
     * @param file 图片文件
     * @param width
     * @param height
     */
    public static File compressImageToBounds(File file ,int width ,int height) {
        try{
            // Non-PNG files under 200 KB are returned untouched; PNGs are always re-encoded to
            // JPEG.
            if(!file.getAbsolutePath().endsWith(".png") && (file == null || file.length() < 200*1024)){
                return file;
            }

            // 第一步，源图片的宽度和高度
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first decode only fills outWidth and outHeight and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);

            options.inSampleSize = calculateInSampleSize(options, width, height);

            // 解码生成Bitmap
            options.inJustDecodeBounds = false;
            // RGB_565 halves memory per pixel compared with ARGB_8888 and drops alpha, which the
            // JPEG output cannot keep anyway.
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            //旋转角度
            int orientation = ImageUtils.readExifRotation( file.getAbsolutePath() );
            File newFile = saveBitmap(rotateBitmap(orientation,BitmapFactory.decodeFile(file.getAbsolutePath(), options)),file.getName());
            if(newFile.exists() && newFile.length() != 0){
                file = newFile;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return file;
    }

}
