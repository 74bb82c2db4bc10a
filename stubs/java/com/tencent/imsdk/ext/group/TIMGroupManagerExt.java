// Stand-in for the Tencent IM SDK's group extension (com.tencent.imsdk.ext.group). Group membership
// is kept by the app's own server, not here, so a logged-in user counts as a member of any group.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;

public class TIMGroupManagerExt {
    private static final TIMGroupManagerExt instance = new TIMGroupManagerExt();

    public static TIMGroupManagerExt getInstance() {
        return instance;
    }

    public void getSelfInfo(String groupId, TIMValueCallBack<TIMGroupSelfInfo> callBack) {
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            callBack.onError(6014, "not logged in");
        } else {
            callBack.onSuccess(new TIMGroupSelfInfo());
        }
    }
}
