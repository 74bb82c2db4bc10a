/*
 * Describes one entry in a list of questions: its title, average rate, id and question type, all
 * kept as plain strings.
 */
package com.almevel.entity;

/**
 * 功能 ： 试题列表的实体
 */

public class SubListBean {
    private String subAvgRate;
    private String subTitle;
    /**
     * New instances start with type "QT001" rather than null, and getQuestionType returns that
     * until setQuestionType replaces it; setting null makes the getter return null.
     */
    private String questionType = "QT001";
    private String questionId;

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getSubAvgRate() {
        return subAvgRate;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public void setSubAvgRate(String subAvgRate) {
        this.subAvgRate = subAvgRate;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
