package com.almevel.entity;

import java.io.Serializable;

public class OpenTaskFinishedStudentBean implements Serializable {

    private String isChecked;
    private String isRemind;
    private String studentId;
    private String studentName;
    private StudentOpenAnswerBean studentOpenAnswer;
    private String submitTime;
    private OpenTaskStudentDetailsBean.TeacherCommentBean teacherComment;

    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public String getIsRemind() {
        return isRemind;
    }

    public void setIsRemind(String isRemind) {
        this.isRemind = isRemind;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public StudentOpenAnswerBean getStudentOpenAnswer() {
        return studentOpenAnswer;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public OpenTaskStudentDetailsBean.TeacherCommentBean getTeacherComment() {
        return teacherComment;
    }

    public void setTeacherComment(OpenTaskStudentDetailsBean.TeacherCommentBean teacherComment) {
        this.teacherComment = teacherComment;
    }

}
