package com.almevel.im;

import android.content.Context;
import android.provider.Settings;

import com.almevel.im.model.IMModelCache;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.imsdk.TIMOfflinePushToken;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;

import java.util.List;

/**
 * IM入口：登录注销、离线推送、自己的昵称头像、会话列表与未读数
 */
public class ImManager {

    /** 集体备课会话，只有老师有 */
    private static final String PRE_LESSONS_PEER = "6001";
    private static final long PUSH_BUSSID = 0;

    private static ImManager instance;

    public static synchronized ImManager getInstance() {
        if (instance == null) {
            instance = new ImManager();
        }
        return instance;
    }

    /** 用户号和密码登录IM */
    public void login(String identifier, String password, TIMCallBack callBack) {
        TIMManager.getInstance().login(identifier, password, callBack);
    }

    /** 用户号和服务器签发的userSig登录IM */
    public void login2(String identifier, String userSig, TIMCallBack callBack) {
        TIMManager.getInstance().login(identifier, userSig, callBack);
    }

    public void logout() {
        TIMManager.getInstance().logout(null);
    }

    /** 注销，并清掉通知和缓存的会话资料（帐号在别处登录时） */
    public void logout2() {
        logout();
        MessageNotifier.getInstance().reset();
        IMModelCache.getInstance().clear();
    }

    public void enableOfflinePush() {
        TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
        settings.setEnabled(true);
        TIMManager.getInstance().setOfflinePushSettings(settings);
    }

    /** 把本机登记为离线推送的接收设备 */
    public void registerPush(Context context) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        TIMManager.getInstance().setOfflinePushToken(new TIMOfflinePushToken(PUSH_BUSSID, device), null);
    }

    public void setAvatarUrl(String url) {
        TIMFriendshipManager.getInstance().setFaceUrl(url, null);
    }

    public void setNickname(String nickname) {
        TIMFriendshipManager.getInstance().setNickName(nickname, null);
    }

    /**
     * 用当前用户的会话（单聊和群聊）重新填充conversations；集体备课只给老师（identity 1）
     */
    public void collectConversations(List<TIMConversation> conversations, int identity) {
        conversations.clear();
        for (TIMConversation conversation : TIMManagerExt.getInstance().getConversationList()) {
            if (conversation.getType() != TIMConversationType.C2C && conversation.getType() != TIMConversationType.Group) {
                continue;
            }
            if (PRE_LESSONS_PEER.equals(conversation.getPeer()) && identity != 1) {
                continue;
            }
            conversations.add(conversation);
        }
    }

    public boolean deleteConversation(TIMConversationType type, String peer) {
        return TIMManagerExt.getInstance().deleteConversation(type, peer);
    }

    /** 所有会话的未读消息数 */
    public long getUnreadCount() {
        long count = 0;
        for (TIMConversation conversation : TIMManagerExt.getInstance().getConversationList()) {
            count += new TIMConversationExt(conversation).getUnreadMessageNum();
        }
        return count;
    }
}
