package com.almevel.entity;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

public class TeaCorrectedCache extends DataSupport implements Serializable {

    private String questionId;
    private String stuScore;
    private String studentId;
    private String taskId;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getStuScore() {
        return stuScore;
    }

    public void setStuScore(String stuScore) {
        this.stuScore = stuScore;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

}
