// Stand-in for the Tencent IM SDK (com.tencent.imsdk): one user's conversation with a user or a
// group. It keeps its messages (oldest first), unread count and draft in memory; sending hands the
// message to TIMManager, which puts it into the receivers' conversations.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    final String owner;
    final TIMConversationType type;
    final String peer;
    final List<TIMMessage> messages = new ArrayList<>();
    long unread;
    boolean listed;
    private TIMMessageDraft draft;

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        send(msg, callBack, true);
    }

    /** Sent only to receivers logged in now, and kept nowhere (typing notices). */
    public void sendOnlineMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        send(msg, callBack, false);
    }

    private void send(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack, boolean keep) {
        TIMManager manager = TIMManager.getInstance();
        if (manager.getLoginUser().isEmpty()) {
            msg.status = TIMMessageStatus.SendFail;
            if (callBack != null) callBack.onError(6014, "not logged in");
            return;
        }
        msg.sender = manager.getLoginUser();
        msg.conversation = this;
        msg.timestamp = System.currentTimeMillis() / 1000;
        msg.status = TIMMessageStatus.SendSucc;
        if (keep) {
            messages.remove(msg);
            messages.add(msg);
            listed = true;
        }
        manager.deliver(msg, keep);
        if (callBack != null) callBack.onSuccess(msg);
    }

    void received(TIMMessage msg) {
        messages.add(msg);
        unread++;
        listed = true;
    }

    /** Up to count messages older than last (newest first); null last means from the newest. */
    public void getMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> callBack) {
        int end = last == null ? messages.size() : Math.max(messages.indexOf(last), 0);
        List<TIMMessage> page = new ArrayList<>();
        for (int i = end - 1; i >= 0 && page.size() < count; i--) {
            page.add(messages.get(i));
        }
        callBack.onSuccess(page);
    }

    public long getUnreadMessageNum() {
        return unread;
    }

    public void setReadMessage(TIMMessage last, TIMCallBack callBack) {
        unread = 0;
        if (callBack != null) callBack.onSuccess();
    }

    public void deleteLocalMessage(TIMCallBack callBack) {
        messages.clear();
        unread = 0;
        if (callBack != null) callBack.onSuccess();
    }

    public void revokeMessage(TIMMessage msg, TIMCallBack callBack) {
        if (!messages.contains(msg) || !msg.isSelf()) {
            callBack.onError(6223, "message not revocable");
            return;
        }
        msg.status = TIMMessageStatus.HasRevoked;
        callBack.onSuccess();
    }

    public void setDraft(TIMMessageDraft draft) {
        this.draft = draft;
    }

    public TIMMessageDraft getDraft() {
        return draft;
    }
}
