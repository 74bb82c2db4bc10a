package com.almevel.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听短信收件箱,收到新短信时取出其中的验证码(4-6 位数字)填入输入框
 */
public class SmsObserver extends ContentObserver {

    private Context context;
    private Handler handler;
    private EditText codeEdit;

    public SmsObserver(Context context, Handler handler, EditText codeEdit) {
        super(handler);
        this.context = context;
        this.handler = handler;
        this.codeEdit = codeEdit;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"),
                    new String[]{"body"}, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                final String code = findCode(cursor.getString(0));
                if (code != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            codeEdit.setText(code);
                            codeEdit.setSelection(code.length());
                        }
                    });
                }
            }
        } catch (Exception e) {
            // 没有读短信的权限时不自动填写
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static String findCode(String body) {
        if (body == null) {
            return null;
        }
        Matcher matcher = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)").matcher(body);
        return matcher.find() ? matcher.group() : null;
    }
}
