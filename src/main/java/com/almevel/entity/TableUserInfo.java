/*
 * Holds a user's uid, user number, real name and avatar in a Serializable holder.
 */
package com.almevel.entity;

import java.io.Serializable;

public class TableUserInfo implements Serializable {
    private String uid;
    /**
     * Accessor names differ from the fields: getRealName/setRealName use personName and
     * getHead/setHead use userHead, so a search by either spelling finds only half.
     */
    private String personName;
    private String userNo;
    private String userHead;

    public String getHead() {
        return userHead;
    }

    public String getRealName() {
        return personName;
    }

    public String getUid() {
        return uid;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setHead(String head) {
        this.userHead = head;
    }

    public void setRealName(String realName) {
        this.personName = realName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    /**
     * Public flag with no accessors; it is false for a new instance and, being non-transient, is
     * written when the object is serialized.
     */
    public boolean isCheck;

    /**
     * Labels values with the accessor names head and realName, not the field names, and leaves out
     * isCheck.
     */
    @Override
    public String toString() {
        return "TableUserInfo{" +
                "head='" + userHead + '\'' +
                ", realName='" + personName + '\'' +
                ", uid='" + uid + '\'' +
                ", userNo='" + userNo + '\'' +
                '}';
    }
}
