package com.almevel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.acfragment.MainFragment1;
import com.almevel.utils.NickAndHeadCache;
import com.almevel.utils.OnItemClickListener;
import com.almevel.utils.OnItemLongClickListener;
import com.almevel.views.HeadView;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.ext.message.TIMConversationExt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 消息页的会话列表:置顶的会话(MainFragment1.readTimes)在前,后置顶的在上,其余保持原顺序
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {

    private Context context;
    private List<TIMConversation> conversations;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public ChatListAdapter(Context context, List<TIMConversation> conversations) {
        this.context = context;
        this.conversations = conversations;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    /**
     * 置顶的排在前面(置顶时间晚的在上),其余的保持原来的顺序(sort 是稳定的)
     */
    public void sortConversations() {
        final Map<String, String> tops = MainFragment1.readTimes;
        if (tops == null || tops.isEmpty()) {
            return;
        }
        List<TIMConversation> sorted = new ArrayList<>(conversations);
        Collections.sort(sorted, new Comparator<TIMConversation>() {
            @Override
            public int compare(TIMConversation o1, TIMConversation o2) {
                return Long.compare(topTime(tops, o2.getPeer()), topTime(tops, o1.getPeer()));
            }
        });
        conversations.clear();
        conversations.addAll(sorted);
    }

    private static long topTime(Map<String, String> tops, String peer) {
        try {
            return tops.containsKey(peer) ? Long.parseLong(tops.get(peer)) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void refresh() {
        sortConversations();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context, R.layout.item_chat_list, null));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        TIMConversation conversation = conversations.get(position);
        NickAndHeadCache.bindNickAndHead(context, conversation.getType(), conversation.getPeer(),
                holder.username, holder.head);
        long unread = new TIMConversationExt(conversation).getUnreadMessageNum();
        holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        holder.top.setVisibility(MainFragment1.readTimes != null
                && MainFragment1.readTimes.containsKey(conversation.getPeer()) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(holder.getAdapterPosition(), v);
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return conversations == null ? 0 : conversations.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        HeadView head;
        TextView username;
        TextView unread;
        TextView top;

        ViewHolder(View view) {
            super(view);
            head = view.findViewById(R.id.chat_head);
            username = view.findViewById(R.id.username);
            unread = view.findViewById(R.id.unread_num);
            top = view.findViewById(R.id.top_tv);
        }
    }
}
