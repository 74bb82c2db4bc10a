// Stand-in for the Tencent IM SDK (com.tencent.imsdk): a group tips element, a change to a group
// (who joined, quit, was removed...) that the group's conversation shows. Groups are kept by the
// app's own server here, so whoever changes one posts the tips through sendMessage.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupTipsElem extends TIMElem {
    private final TIMGroupTipsType tipsType;
    private final String opUser;
    private final List<String> userList = new ArrayList<>();
    private String groupName = "";

    public TIMGroupTipsElem(TIMGroupTipsType tipsType, String opUser, List<String> userList) {
        this.tipsType = tipsType;
        this.opUser = opUser;
        this.userList.addAll(userList);
    }

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }

    public String getOpUser() {
        return opUser;
    }

    public List<String> getUserList() {
        return userList;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupTips;
    }
}
