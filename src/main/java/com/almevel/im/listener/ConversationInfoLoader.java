package com.almevel.im.listener;

import android.content.Context;
import android.network.ResponseHandler;
import android.text.TextUtils;

import com.almevel.activity.MyApplication;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.User;
import com.almevel.im.model.IMModelCache;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.tencent.imsdk.TIMConversationType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载会话对方的名字和头像：先查IMModelCache，没有再向服务器请求（用户查名片，群查群详情），
 * 结果存入缓存后回调onInfoLoaded。
 */
public class ConversationInfoLoader {

    /** 名字和头像加载完成；加载失败时不回调 */
    protected void onInfoLoaded(String name, String avatar) {
    }

    public void loadPeerInfo(final String identifier, TIMConversationType type) {
        String[] cached = IMModelCache.getInstance().get(identifier);
        if (cached != null) {
            onInfoLoaded(cached[0], cached[1]);
            return;
        }
        Context context = MyApplication.getContext();
        User user = MyApplication.getUser(context);
        if (user == null || TextUtils.isEmpty(identifier)) return;
        final boolean group = type == TIMConversationType.Group;
        SortTreeMap<String, String> params = new SortTreeMap<>();
        params.put("uid", user.getUid());
        params.put("token", user.getToken());
        params.put("userNo", user.getUserNo());
        params.put(group ? "otherGroupId" : "personNo", identifier);
        ResponseHandler handler = new ResponseHandler(context) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                try {
                    JSONObject object = new JSONObject(result.getResult());
                    String name = object.optString(group ? "groupName" : "realName");
                    String avatar = object.optString(group ? "groupIcon" : "headPath");
                    IMModelCache.getInstance().put(identifier, name, avatar);
                    onInfoLoaded(name, avatar);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        handler.setShowError(false);
        if (group) {
            ApiRequests.getImGroupDetail(context, RequestSigner.signParams(params), handler);
        } else {
            ApiRequests.getPersonCard(context, RequestSigner.signParams(params), handler);
        }
    }
}
