/*
 * Groups a list of ResQuestionListBean questions with a package id and a task id.
 */
package com.almevel.entity;

import java.util.List;

public class StudentErExDetails {


    private List<ResQuestionListBean> questions;
    private String packageId;
    private String taskId;

    public String getPackageId() {
        return packageId;
    }

    public List<ResQuestionListBean> getQuestions() {
        return questions;
    }

    /**
     * The accessors are spelled getTaskid and setTaskid, so bean tools that derive property names
     * from accessors see taskid rather than taskId.
     */
    public String getTaskid() {
        return taskId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setQuestions(List<ResQuestionListBean> questions) {
        this.questions = questions;
    }

    public void setTaskid(String taskId) {
        this.taskId = taskId;
    }
}
