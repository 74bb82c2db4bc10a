package com.almevel.entity;

/**
 * 提交批阅结果时 scoreList 中的一项：按题批阅时填学生，按学生批阅时填题目。
 */
public class TeaCorrectingBean {

    private String studentId;
    private String questionId;
    private String score;

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
