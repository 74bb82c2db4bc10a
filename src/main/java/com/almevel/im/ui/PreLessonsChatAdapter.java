package com.almevel.im.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.almevel.im.model.ChatMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 集体备课（会话6001）的通知列表：每行是通知内容和时间，没有气泡和输入
 */
public class PreLessonsChatAdapter extends BaseAdapter {

    private final Context context;
    private final List<ChatMessage> messages;

    public PreLessonsChatAdapter(Context context, List<ChatMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public ChatMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ChatMessage message = messages.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(message.getSummary());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                .format(new Date(message.getMessage().timestamp() * 1000)));
        return convertView;
    }
}
