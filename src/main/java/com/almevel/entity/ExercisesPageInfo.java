package com.almevel.entity;

import java.io.Serializable;
import java.util.List;

public class ExercisesPageInfo implements Serializable {

    private int questionCount;
    private List<ResQuestionListBean> resQuestionList;
    private String status;
    private String name;
    private String packageId;

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public List<ResQuestionListBean> getResQuestionList() {
        return resQuestionList;
    }

    public void setResQuestionList(List<ResQuestionListBean> resQuestionList) {
        this.resQuestionList = resQuestionList;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

}
