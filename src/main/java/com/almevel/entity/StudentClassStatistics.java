/*
 * Holds one student's statistics within a class: mostly rates kept as strings, an exercise count,
 * a score rank and a student count. Six of the string getters turn null or empty into "" via
 * TextUtils.isEmpty, while beyondRate, studentId and studentName are returned as stored and can be
 * null.
 */
package com.almevel.entity;

import android.text.TextUtils;

public class StudentClassStatistics {
    private String classCorrectRate;
    private int exeCount;
    private String personCorrectRate;
    private String studentId;
    private String kwRate;
    private String studentName;
    private String beyondRate;
    private String scoreRate;
    private String studyKing;
    private String submitRate;
    /**
     * scoreRank is a primitive int, so it reads 0 when never set.
     */
    private int scoreRank;
    /**
     * studentCount starts at 10 rather than 0, so an instance whose count was never set reports
     * ten students.
     */
    private int studentCount=10;

    public String getBeyondRate() {
        return beyondRate;
    }

    public String getClassCorrectRate() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so a missing rate
        // yields "" and callers can append it to text without a null check; e.g. a null
        // classCorrectRate gives "".
        return TextUtils.isEmpty(classCorrectRate) ? "" : classCorrectRate;
    }

    public int getExeCount() {
        return exeCount;
    }

    public String getKwRate() {

        return TextUtils.isEmpty(kwRate) ? "" : kwRate;
    }

    public String getPersonCorrectRate() {
        return TextUtils.isEmpty(personCorrectRate) ? "" : personCorrectRate;
    }

    public int getScoreRank() {
        return scoreRank;
    }

    public String getScoreRate() {
        return TextUtils.isEmpty(scoreRate) ? "" : scoreRate;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudyKing() {
        return TextUtils.isEmpty(studyKing) ? "" : studyKing;
    }

    public String getSubmitRate() {
        return TextUtils.isEmpty(submitRate) ? "" : submitRate;
    }

    public void setBeyondRate(String beyondRate) {
        this.beyondRate = beyondRate;
    }

    public void setClassCorrectRate(String classCorrectRate) {
        this.classCorrectRate = classCorrectRate;
    }

    public void setExeCount(int exeCount) {
        this.exeCount = exeCount;
    }

    public void setKwRate(String kwRate) {
        this.kwRate = kwRate;
    }

    public void setPersonCorrectRate(String personCorrectRate) {
        this.personCorrectRate = personCorrectRate;
    }

    public void setScoreRank(int scoreRank) {
        this.scoreRank = scoreRank;
    }

    public void setScoreRate(String scoreRate) {
        this.scoreRate = scoreRate;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setStudyKing(String studyKing) {
        this.studyKing = studyKing;
    }

    public void setSubmitRate(String submitRate) {
        this.submitRate = submitRate;
    }
}
