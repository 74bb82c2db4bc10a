// Stand-in for the Tencent IM SDK (com.tencent.imsdk): users' profiles, kept in memory. A user who
// never set one has an empty nickname and face URL.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();
    private final Map<String, TIMUserProfile> profiles = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    private TIMUserProfile profileOf(String identifier) {
        TIMUserProfile profile = profiles.get(identifier);
        if (profile == null) {
            profile = new TIMUserProfile(identifier);
            profiles.put(identifier, profile);
        }
        return profile;
    }

    public void getUsersProfile(List<String> identifiers, TIMValueCallBack<List<TIMUserProfile>> callBack) {
        List<TIMUserProfile> list = new ArrayList<>();
        for (String identifier : identifiers) {
            list.add(profileOf(identifier));
        }
        callBack.onSuccess(list);
    }

    public void setNickName(String nickName, TIMCallBack callBack) {
        setSelf(nickName, null, callBack);
    }

    public void setFaceUrl(String faceUrl, TIMCallBack callBack) {
        setSelf(null, faceUrl, callBack);
    }

    private void setSelf(String nickName, String faceUrl, TIMCallBack callBack) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self.isEmpty()) {
            if (callBack != null) callBack.onError(6014, "not logged in");
            return;
        }
        if (nickName != null) profileOf(self).nickName = nickName;
        if (faceUrl != null) profileOf(self).faceUrl = faceUrl;
        if (callBack != null) callBack.onSuccess();
    }
}
