package com.almevel.im.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.almevel.im.ui.MessageAdapter;
import com.almevel.utils.NickAndHeadCache;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMTextElem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天消息：包装一条TIMMessage，把它绑定到MessageAdapter的一行。
 * 自己发的消息显示在右侧，别人的显示在左侧；与上一条消息相隔超过5分钟时显示时间。
 */
public abstract class ChatMessage {

    private static final long TIME_GAP = 5 * 60;

    protected TIMMessage message;
    private boolean hasTime = true;
    private String statusText;

    public TIMMessage getMessage() {
        return message;
    }

    /** 显示在界面上的内容 */
    public abstract void bindView(MessageAdapter.ViewHolder holder, Context context);

    /** 会话列表等处显示的摘要 */
    public abstract String getSummary();

    /** 长按菜单“复制” */
    public abstract void onSelected();

    /** 上一条消息（null：没有），决定是否显示时间 */
    public void setPreviousMessage(TIMMessage previous) {
        hasTime = previous == null || message.timestamp() - previous.timestamp() > TIME_GAP;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    /** 只有发送失败的消息可以重发 */
    public boolean canResend() {
        return message.status() == TIMMessageStatus.SendFail;
    }

    /** 删除本地消息 */
    public void release() {
        message.remove();
    }

    /** 自己的消息气泡是主题色，文字用白色 */
    protected boolean isHighlighted() {
        return message.isSelf();
    }

    /** 消息里的文字，没有文字元素时为null */
    protected String getTextContent() {
        StringBuilder text = null;
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMTextElem) {
                if (text == null) text = new StringBuilder();
                text.append(((TIMTextElem) elem).getText());
            }
        }
        return text == null ? null : text.toString();
    }

    /**
     * 行已经绑定了本消息时只刷新状态并返回true；否则记下本消息、清空内容区，返回false。
     */
    protected boolean isBound(MessageAdapter.ViewHolder holder) {
        if (holder.message == this) {
            bindStatus(holder);
            return true;
        }
        holder.message = this;
        holder.leftMessage.removeAllViews();
        holder.rightMessage.removeAllViews();
        holder.leftMessage.setOnClickListener(null);
        holder.rightMessage.setOnClickListener(null);
        return false;
    }

    /** 时间、左右两侧与头像、群聊中的发送者名字 */
    protected void bindHeader(MessageAdapter.ViewHolder holder) {
        holder.systemMessage.setVisibility(View.GONE);
        holder.time.setVisibility(hasTime ? View.VISIBLE : View.GONE);
        holder.time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(message.timestamp() * 1000)));
        boolean self = message.isSelf();
        holder.leftPanel.setVisibility(self ? View.GONE : View.VISIBLE);
        holder.rightPanel.setVisibility(self ? View.VISIBLE : View.GONE);
        if (self) {
            NickAndHeadCache.bindNickAndHead(holder.rightAvatar.getContext(), TIMConversationType.C2C, message.getSender(), null, holder.rightAvatar);
        } else {
            boolean group = message.getConversation() != null && message.getConversation().getType() == TIMConversationType.Group;
            holder.sender.setVisibility(group ? View.VISIBLE : View.GONE);
            NickAndHeadCache.bindNickAndHead(holder.leftAvatar.getContext(), TIMConversationType.C2C, message.getSender(), group ? holder.sender : null, holder.leftAvatar);
        }
    }

    /** 内容所在的气泡 */
    protected RelativeLayout getContentContainer(MessageAdapter.ViewHolder holder) {
        return message.isSelf() ? holder.rightMessage : holder.leftMessage;
    }

    /** 发送中、发送失败的标记及失败说明 */
    protected void bindStatus(MessageAdapter.ViewHolder holder) {
        TIMMessageStatus status = message.status();
        holder.sending.setVisibility(status == TIMMessageStatus.Sending ? View.VISIBLE : View.GONE);
        holder.error.setVisibility(status == TIMMessageStatus.SendFail ? View.VISIBLE : View.GONE);
        holder.rightDesc.setVisibility(TextUtils.isEmpty(statusText) ? View.GONE : View.VISIBLE);
        holder.rightDesc.setText(statusText);
    }

    /** 系统提示（如群提示）占整行，不显示气泡 */
    protected void bindSystemText(MessageAdapter.ViewHolder holder, String text) {
        holder.message = this;
        holder.leftPanel.setVisibility(View.GONE);
        holder.rightPanel.setVisibility(View.GONE);
        holder.time.setVisibility(hasTime ? View.VISIBLE : View.GONE);
        holder.time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(message.timestamp() * 1000)));
        holder.systemMessage.setVisibility(View.VISIBLE);
        holder.systemMessage.setText(text);
    }
}
