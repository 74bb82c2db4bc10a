// Stand-in for the Tencent IM SDK (com.tencent.imsdk): a chat message, a list of elements. Messages
// never leave this process (see TIMManager).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private static long lastId;

    final List<TIMElem> elems = new ArrayList<>();
    long uniqueId;
    String sender;
    long timestamp;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    TIMConversation conversation;

    public TIMMessage() {
        uniqueId = ++lastId;
        sender = TIMManager.getInstance().getLoginUser();
        timestamp = System.currentTimeMillis() / 1000;
    }

    /** The same message as it lands in another user's conversation. */
    TIMMessage copyFor(TIMConversation target) {
        TIMMessage copy = new TIMMessage();
        copy.elems.addAll(elems);
        copy.uniqueId = uniqueId;
        copy.sender = sender;
        copy.timestamp = timestamp;
        copy.status = status;
        copy.conversation = target;
        return copy;
    }

    public int addElement(TIMElem elem) {
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public long getElementCount() {
        return elems.size();
    }

    public boolean isSelf() {
        return sender.equals(TIMManager.getInstance().getLoginUser());
    }

    public String getSender() {
        return sender;
    }

    public long getMsgUniqueId() {
        return uniqueId;
    }

    /** Seconds since the epoch. */
    public long timestamp() {
        return timestamp;
    }

    public TIMMessageStatus status() {
        return status;
    }

    /** Deletes the message from its conversation on this device. */
    public boolean remove() {
        status = TIMMessageStatus.HasDeleted;
        return conversation != null && conversation.messages.remove(this);
    }

    public TIMConversation getConversation() {
        return conversation;
    }
}
