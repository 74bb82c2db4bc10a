package com.almevel.entity;

import java.io.Serializable;

public class User implements Serializable {

    private String head;
    private Identity identity;
    private String mobile;
    private String realName;
    private UserInfoBean studentInfo;
    private UserInfoBean teacherInfo;
    private String token;
    private String uid;
    private String userName;
    private String userNo;
    private String usersig;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public Identity getIdentity() {
        return identity;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public UserInfoBean getStudentInfo() {
        return studentInfo;
    }

    public void setStudentInfo(UserInfoBean studentInfo) {
        this.studentInfo = studentInfo;
    }

    public UserInfoBean getTeacherInfo() {
        return teacherInfo;
    }

    public void setTeacherInfo(UserInfoBean teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getUsersig() {
        return usersig;
    }

    public static class Identity implements Serializable {
        private int identity;
        private String identityString;

        public int getIdentity() {
            return identity;
        }

        public String getIdentityString() {
            return identityString;
        }

    }

}
