/*
 * Summarises one class's result on one published task: ids, title, publish and end times, status,
 * score rate, submission counts, and the students who did and did not submit. Every value is plain
 * storage set from outside, and no getter derives anything, so the counts and the two student
 * lists are not checked against each other. The nested student type is Serializable because
 * default serialization of a SubmitExList with filled lists needs every element to be
 * serializable.
 */
package com.almevel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 功能 ： 提交情况班级条目
 */

public class SubmitExList implements Serializable {

    private String classId;
    private String className;
    /**
     * Stored as set and never computed from commitStudents, so changing that list leaves this
     * number unchanged.
     */
    private int commitCount;
    private String endTime;
    private String packageId;
    private String publishTime;
    /**
     * Kept as text in whatever format the source supplies; unlike
     * StudentRankByYearInfo.setAvgRate, nothing here parses it into a number.
     */
    private String scoreRate;
    private String status;
    private String taskId;
    private String taskTilte;
    /**
     * Also independent of the lists: nothing here makes it equal commitCount plus the size of
     * notCommitStudents.
     */
    private int totalCount;
    /**
     * Both student lists are held by reference and are null until set, so code that iterates them
     * needs a null check.
     */
    private List<CommitStudentsBean> commitStudents;
    private List<CommitStudentsBean> notCommitStudents;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public int getCommitCount() {
        return commitCount;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getScoreRate() {
        return scoreRate;
    }

    public String getStatus() {
        return status;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskTilte() {
        return taskTilte;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<CommitStudentsBean> getCommitStudents() {
        return commitStudents;
    }

    public List<CommitStudentsBean> getNotCommitStudents() {
        return notCommitStudents;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCommitCount(int commitCount) {
        this.commitCount = commitCount;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setScoreRate(String scoreRate) {
        this.scoreRate = scoreRate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskTilte(String taskTilte) {
        this.taskTilte = taskTilte;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setCommitStudents(List<CommitStudentsBean> commitStudents) {
        this.commitStudents = commitStudents;
    }

    public void setNotCommitStudents(List<CommitStudentsBean> notCommitStudents) {
        this.notCommitStudents = notCommitStudents;
    }

    /**
     * A minimal id-and-name pair used for the entries of both lists. Being static, it can be
     * created without an enclosing SubmitExList.
     */
    public static class CommitStudentsBean implements Serializable {

        private String studentId;
        private String studentName;

        public String getStudentId() {
            return studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }
    }
}
