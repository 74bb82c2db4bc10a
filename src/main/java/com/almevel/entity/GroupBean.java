package com.almevel.entity;

import java.io.Serializable;

public class GroupBean implements Serializable {

    private String groupIcon;
    private String groupName;
    private String groupNickName;
    private String groupNo;
    private String groupType;
    private String memberCount;
    private String otherGroupId;

    public String getGroupIcon() {
        return groupIcon;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupNickName() {
        return groupNickName;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public String getOtherGroupId() {
        return otherGroupId;
    }

}
