/*
 * Lets the user set a picture from the camera or the gallery, then crops it to a square.
 * Constructing the picker immediately shows a bottom sheet with both choices. Each choice starts
 * an activity for a result, tagged with one of the request codes. The host activity must forward
 * its onActivityResult here. Camera captures and gallery picks both go to the crop step, which
 * writes into the same photoFile. The crop result is then decoded into bitmap and passed to
 * showImage.
 */
package com.almevel.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.su.zhaorui.R;
import com.almevel.activity.MyApplication;
import com.almevel.utils.PermissionDialog;

import java.io.File;

public class HeaderPicker {
    /**
     * The request codes tell onActivityResult which of the three steps is returning.
     */
    public final int REQUEST_CAMERA = 2;
    public final int REQUEST_PICK = 3;
    public final int REQUEST_CROP = 4;
    /**
     * One file per picker, named by the creation time in milliseconds. The camera writes its
     * capture here, and the crop step overwrites it with the cropped image.
     */
    File photoFile;
    ImageView imageView;
    Bitmap bitmap;
    Activity activity;

    public HeaderPicker(final Activity context, ImageView imageView) {
        this.imageView = imageView;
        activity = context;

        String imageCachePath = MyApplication.CACHEPATH;
        File cache = new File(imageCachePath);
        // mkdir creates only the last directory level, so the parent of CACHEPATH must already
        // exist.
        if (!cache.exists()) cache.mkdir();
        photoFile = new File(imageCachePath, (System.currentTimeMillis() + ".jpg"));

        final Dialog dialog = new Dialog(context, R.style.Transparent2);
        dialog.setCanceledOnTouchOutside(true);

        View view = View.inflate(context, R.layout.layout_selectheader, null);

        // The root view surrounds the content, so a tap outside the options closes the sheet.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.camare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Without the permission, this shows the permission dialog and returns before
                    // dismiss, so the sheet stays open. An exception while starting the camera
                    // also shows the permission dialog, but then the sheet closes.
                    if (PermissionDialog.hasPermission()){
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                        context.startActivityForResult(intent, REQUEST_CAMERA);
                    }else{
                        new PermissionDialog((Activity) v.getContext(), v.getContext().getResources().getString(R.string.permission_capture));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    new PermissionDialog((Activity) v.getContext(), v.getContext().getResources().getString(R.string.permission_capture));
                }
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent getImageByCamera = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // If no gallery app can handle the pick, a toast suggests taking a photo
                    // instead; the sheet closes in both cases.
                    context.startActivityForResult(getImageByCamera, REQUEST_PICK);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "未找到系统相册,请选择拍照", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // Slides the option panel up from the bottom as the dialog appears.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.push_bottom_in);
        View content = view.findViewById(R.id.linearLayout);
        content.startAnimation(anim);
        dialog.show();
    }

    /**
     * Asks for a 1:1 crop with 300×300 output, written over photoFile. It goes through the
     * activity passed to the constructor, so the result returns under REQUEST_CROP.
     */
    private void cropImage(Uri source) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 输出图片的比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));//输出路径
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * resultCode is not checked. The camera branch instead treats a non-empty photoFile as a
     * completed capture. A cancelled crop decodes whatever photoFile already holds.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK) {
            try {
                Uri originalUri = data.getData();
                if (originalUri != null) {
                    cropImage(originalUri);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_CROP) {
            // The earlier bitmap is recycled before decoding again, so repeated crops do not keep
            // old pixel buffers alive.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
            bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
            // decodeFile returns null when the file cannot be decoded, in which case showImage is
            // skipped.
            if (bitmap != null && bitmap.getHeight() > 0)
                showImage(photoFile);
        } else if (requestCode == REQUEST_CAMERA) {
            Uri cameraUri = Uri.fromFile(photoFile);
            if (photoFile.length() > 0 && cameraUri != null) {
                cropImage(Uri.fromFile(photoFile));
            }
        }
    }

    public void showImage(File file) {
        if (imageView != null) {
        }
    }

}
