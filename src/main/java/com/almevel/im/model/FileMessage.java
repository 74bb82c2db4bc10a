package com.almevel.im.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.su.zhaorui.R;
import com.almevel.im.ui.MessageAdapter;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.timchat.MyApplication;

import java.io.File;

/**
 * 文件消息，显示文件名和大小，点击把文件保存到本机后打开
 */
public class FileMessage extends ChatMessage {

    public FileMessage(String path) {
        message = new TIMMessage();
        TIMFileElem elem = new TIMFileElem();
        elem.setPath(path);
        elem.setFileName(new File(path).getName());
        message.addElement(elem);
    }

    public FileMessage(TIMMessage message) {
        this.message = message;
    }

    @Override
    public void bindView(MessageAdapter.ViewHolder holder, final Context context) {
        if (isBound(holder)) {
            return;
        }
        final TIMFileElem elem = (TIMFileElem) message.getElement(0);
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(context.getResources().getColor(isHighlighted() ? R.color.white : R.color.black));
        textView.setText(elem.getFileName() + "\n" + Formatter.formatFileSize(context, elem.getFileSize()));
        bindHeader(holder);
        getContentContainer(holder).addView(textView);
        getContentContainer(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File dir = context.getExternalFilesDir("chat");
                final File target = new File(dir != null ? dir : context.getFilesDir(), new File(elem.getFileName()).getName());
                elem.getToFile(target.getAbsolutePath(), new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        Toast.makeText(context, context.getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(target), "*/*");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(context, context.getString(R.string.chat_file_saved, target.getAbsolutePath()), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        bindStatus(holder);
    }

    @Override
    public String getSummary() {
        return MyApplication.getContext().getString(R.string.summary_file);
    }

    @Override
    public void onSelected() {
    }
}
