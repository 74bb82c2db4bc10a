package com.almevel.entity;

import java.io.Serializable;

/**
 * 找回密码:账号的绑定情况(手机号、密保问题),在找回密码的各个页面间传递
 */
public class CheckBind implements Serializable {

    private String userNo;
    private String pwd;
    private String mobile;
    private String showMobile;
    private String question;
    private boolean hasBandMobile;
    private boolean hasBandQuestion;

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getShowMobile() {
        return showMobile;
    }

    public void setShowMobile(String showMobile) {
        this.showMobile = showMobile;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public boolean isHasBandMobile() {
        return hasBandMobile;
    }

    public void setHasBandMobile(boolean hasBandMobile) {
        this.hasBandMobile = hasBandMobile;
    }

    public boolean isHasBandQuestion() {
        return hasBandQuestion;
    }

    public void setHasBandQuestion(boolean hasBandQuestion) {
        this.hasBandQuestion = hasBandQuestion;
    }
}
