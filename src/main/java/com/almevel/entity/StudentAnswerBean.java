/*
 * Records one student's answer to one question: the question id, number and type, the student's
 * name and id, a score string, a total score, a question count and a url.
 */
package com.almevel.entity;

public class StudentAnswerBean {

    private String questionId;
    private String questionNum;
    private String questionType;
    private String studentName;
    private String studentId;
    private float totalScore;
    private int questionCount;
    private String url;
    /**
     * Score starts as the text "empty" instead of null, so a score never set can be told apart
     * from one set to a number by comparing against that string.
     */
    private String score = "empty";
    //用来记录是否更新过url
    private boolean isUpdateUrl = false;

    public int getQuestionCount() {
        return questionCount;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionNum() {
        return questionNum;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getScore() {
        return score;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public String getUrl() {
        return url;
    }

    public boolean isUpdateUrl() {
        return isUpdateUrl;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionNum(String questionNum) {
        this.questionNum = questionNum;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    /**
     * The setter takes an int though the field is a float, so values stored through it are always
     * whole numbers; getTotalScore returns them as floats, e.g. 95 comes back as 95.0.
     */
    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setUpdateUrl(boolean isUpdateUrl) {
        this.isUpdateUrl = isUpdateUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
