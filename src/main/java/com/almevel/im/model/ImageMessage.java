package com.almevel.im.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.su.zhaorui.R;
import com.almevel.im.ui.MessageAdapter;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.timchat.MyApplication;

import java.io.File;

/**
 * 图片消息，气泡里显示缩略图，点击用系统查看器打开原图
 */
public class ImageMessage extends ChatMessage {

    private static final int THUMB_SIZE = 200;

    /** isOri：发送原图（这里总是发送所给的文件） */
    public ImageMessage(String path, boolean isOri) {
        message = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        message.addElement(elem);
    }

    public ImageMessage(TIMMessage message) {
        this.message = message;
    }

    @Override
    public void bindView(MessageAdapter.ViewHolder holder, final Context context) {
        if (isBound(holder)) {
            return;
        }
        final String path = ((TIMImageElem) message.getElement(0)).getPath();
        ImageView imageView = new ImageView(context);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / THUMB_SIZE);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.icon_chat_img_failed);
        }
        bindHeader(holder);
        getContentContainer(holder).addView(imageView);
        getContentContainer(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (path == null) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        bindStatus(holder);
    }

    @Override
    public String getSummary() {
        return MyApplication.getContext().getString(R.string.summary_image);
    }

    @Override
    public void onSelected() {
    }
}
