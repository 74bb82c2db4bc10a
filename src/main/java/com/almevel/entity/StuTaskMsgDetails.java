/*
 * Carries the details of one task message as eleven String fields, among them a status, task and
 * package ids, a title, a description, teacher and subject ids and names, and two time values. No
 * constructor is declared, so the default one leaves every field null until its setter runs, and
 * each getter returns its field as stored.
 */
package com.almevel.entity;

//消息详情
public class StuTaskMsgDetails {

    /**
     * Status is free text here; this class neither checks nor limits its values.
     */
    private String status;
    /**
     * formatTime and publishTime are both kept as strings, and nothing in this class converts one
     * into the other, so setting one leaves the other unchanged.
     */
    private String formatTime;
    private String packageId;
    private String taskId;
    private String teacherName;
    private String taskTile;
    private String subjectId;
    private String describe;
    private String publishTime;
    private String teacherId;
    private String subjectName;

    public String getDescribe() {
        return describe;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getStatus() {
        return status;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskTile() {
        return taskTile;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskTile(String taskTile) {
        this.taskTile = taskTile;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
