package com.almevel.entity;

import java.io.Serializable;

public class FriendsBean implements Serializable {

    public boolean isCheck;
    private String friendNo;
    private String head;
    private String realName;

    public String getFriendNo() {
        return friendNo;
    }

    public String getHead() {
        return head;
    }

    public String getRealName() {
        return realName;
    }

}
