package com.almevel.entity;

/**
 * 好友申请：申请人、附言，state为"1"表示已同意
 */
public class NewFriendMsgBean {
    private String friendNo;
    private String friendName;
    private String friendHead;
    private String msg;
    private String state;

    public String getFriendNo() {
        return friendNo;
    }

    public String getFriendName() {
        return friendName;
    }

    public String getFriendHead() {
        return friendHead;
    }

    public String getMsg() {
        return msg;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
