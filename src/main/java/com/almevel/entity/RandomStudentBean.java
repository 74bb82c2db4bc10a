/*
 * Holds one randomly picked student: user id, name, number, head path and an award count.
 */
package com.almevel.entity;

import java.io.Serializable;

/**
 * 随机抽取学生实体类
 */
public class RandomStudentBean implements Serializable{
    private String userId;
    private String personName;
    private String userNo;
    private String userHead;

    /**
     * Accessor names differ from the fields. getHeadPath and setHeadPath use userHead, and
     * getRealName and setRealName use personName, so search by both names when tracing use.
     */
    public int getAward() {
        return award;
    }

    /**
     * An int, so it reads 0 until setAward is called.
     */
    private int award;

    public String getHeadPath() {
        return userHead;
    }
    public String getRealName() {
        return personName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setAward(int award) {
        this.award = award;
    }

    public void setHeadPath(String userHead) {
        this.userHead = userHead;
    }

    public void setRealName(String personName) {
        this.personName = personName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
