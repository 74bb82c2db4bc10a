// Stand-in for the Tencent IM SDK (com.tencent.imsdk): an in-process IM service. Login records who
// is logged in; every user's conversations live in memory here, and a sent message is put into the
// conversation of each receiver (the peer of a C2C conversation, or everyone who holds the group's
// conversation) and reaches the message listeners when that receiver is the one logged in.
package com.tencent.imsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    private Context context;
    private String loginUser = "";
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private final List<TIMMessageListener> listeners = new ArrayList<>();
    private final Map<String, TIMOfflinePushSettings> pushSettings = new HashMap<>();
    private final Map<String, TIMOfflinePushToken> pushTokens = new HashMap<>();

    public static TIMManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The context handed to init (read by the chat kit's stand-in). */
    public Context getContext() {
        return context;
    }

    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (TextUtils.isEmpty(identifier)) {
            if (callBack != null) callBack.onError(6017, "identifier is empty");
            return;
        }
        loginUser = identifier;
        if (callBack != null) callBack.onSuccess();
    }

    public void logout(TIMCallBack callBack) {
        loginUser = "";
        if (callBack != null) callBack.onSuccess();
    }

    public String getLoginUser() {
        return loginUser;
    }

    /** Kept per user; no push service exists here, so nothing reaches a device offline. */
    public void setOfflinePushSettings(TIMOfflinePushSettings settings) {
        if (!loginUser.isEmpty()) pushSettings.put(loginUser, settings);
    }

    public TIMOfflinePushSettings getOfflinePushSettings() {
        TIMOfflinePushSettings settings = pushSettings.get(loginUser);
        return settings != null ? settings : new TIMOfflinePushSettings();
    }

    public void setOfflinePushToken(TIMOfflinePushToken token, TIMCallBack callBack) {
        if (loginUser.isEmpty()) {
            if (callBack != null) callBack.onError(6014, "not logged in");
            return;
        }
        pushTokens.put(loginUser, token);
        if (callBack != null) callBack.onSuccess();
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return conversationOf(loginUser, type, peer);
    }

    private TIMConversation conversationOf(String owner, TIMConversationType type, String peer) {
        String key = owner + "\n" + type + "\n" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(owner, type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    /** The logged-in user's conversations that hold messages and were not deleted. */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        for (TIMConversation conversation : conversations.values()) {
            if (conversation.owner.equals(loginUser) && conversation.listed) list.add(conversation);
        }
        return list;
    }

    /** Drops the conversation from the list; its messages stay. */
    public boolean deleteConversation(TIMConversationType type, String peer) {
        TIMConversation conversation = conversations.get(loginUser + "\n" + type + "\n" + peer);
        if (conversation == null) return false;
        conversation.listed = false;
        return true;
    }

    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        TIMConversation conversation = conversations.get(loginUser + "\n" + type + "\n" + peer);
        if (conversation == null) return false;
        conversation.listed = false;
        conversation.deleteLocalMessage(null);
        return true;
    }

    void deliver(TIMMessage msg, boolean keep) {
        List<TIMConversation> targets = new ArrayList<>();
        if (msg.conversation.type == TIMConversationType.C2C) {
            if (!msg.conversation.peer.equals(msg.sender)) {
                targets.add(conversationOf(msg.conversation.peer, TIMConversationType.C2C, msg.sender));
            }
        } else {
            for (TIMConversation c : new ArrayList<>(conversations.values())) {
                if (c.type == msg.conversation.type && c.peer.equals(msg.conversation.peer) && !c.owner.equals(msg.sender)) {
                    targets.add(c);
                }
            }
        }
        for (TIMConversation target : targets) {
            TIMMessage copy = msg.copyFor(target);
            if (keep) target.received(copy);
            if (target.owner.equals(loginUser)) {
                for (TIMMessageListener listener : new ArrayList<>(listeners)) {
                    listener.onNewMessages(Collections.singletonList(copy));
                }
            }
        }
    }
}
