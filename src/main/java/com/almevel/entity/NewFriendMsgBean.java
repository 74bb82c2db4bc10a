package com.almevel.entity;

/**
 * 好友申请：申请人、附言，state为"1"表示等待同意（显示添加按钮），同意后为"0"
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
