package com.almevel.im.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.im.model.ChatMessage;
import com.almevel.views.HeadView;

import java.util.List;

/**
 * 聊天界面的消息列表，每行由消息自己绑定（ChatMessage.bindView）
 */
public class MessageAdapter extends ArrayAdapter<ChatMessage> {

    private final int resourceId;

    public MessageAdapter(Context context, int resource, List<ChatMessage> objects) {
        super(context, resource, objects);
        resourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(resourceId, null);
            holder = new ViewHolder();
            holder.leftMessage = (RelativeLayout) view.findViewById(R.id.leftMessage);
            holder.rightMessage = (RelativeLayout) view.findViewById(R.id.rightMessage);
            holder.leftPanel = (RelativeLayout) view.findViewById(R.id.leftPanel);
            holder.rightPanel = (RelativeLayout) view.findViewById(R.id.rightPanel);
            holder.sending = (ProgressBar) view.findViewById(R.id.sending);
            holder.error = view.findViewById(R.id.sendError);
            holder.sender = (TextView) view.findViewById(R.id.sender);
            holder.rightDesc = (TextView) view.findViewById(R.id.rightDesc);
            holder.systemMessage = (TextView) view.findViewById(R.id.systemMessage);
            holder.time = (TextView) view.findViewById(R.id.timeMessage);
            holder.leftAvatar = (HeadView) view.findViewById(R.id.leftAvatar);
            holder.rightAvatar = (HeadView) view.findViewById(R.id.rightAvatar);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        getItem(position).bindView(holder, getContext());
        return view;
    }

    public static class ViewHolder {
        public RelativeLayout leftMessage;
        public RelativeLayout rightMessage;
        public RelativeLayout leftPanel;
        public RelativeLayout rightPanel;
        public ProgressBar sending;
        public View error;
        public TextView sender;
        public TextView systemMessage;
        public TextView rightDesc;
        public TextView time;
        public HeadView leftAvatar;
        public HeadView rightAvatar;
        /** 本行当前显示的消息 */
        public ChatMessage message;
    }
}
