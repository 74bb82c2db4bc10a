/*
 * Describes one task entry: teacher details, subject, publish and end times, status, question and
 * resource counts, and the attached questions and resources. Every value is stored as the string
 * or int supplied. Nothing here formats publishTime into fomatterPublishTime, or matches
 * questionCount to the size of questions or resCount to resList, so each is set separately.
 */
package com.almevel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 功能 ： 我的任务-列表（学生）
 */

public  class TaskStudentModel implements Serializable {

    private String describe;
    private String endTime;
    /**
     * Independent of publishTime: setting one leaves the other untouched.
     */
    private String fomatterPublishTime;
    /**
     * A String rather than a boolean, so callers compare text; null until set.
     */
    private String isStudentDo;
    private String packageId;
    private String publishTime;
    /**
     * ints default to 0, so an unset count reads as 0, the same as a task with no questions.
     */
    private int questionCount;
    private String resBookDirectory;
    /**
     * Also 0 until set, and not derived from resList.
     */
    private int resCount;
    /**
     * status and statusName are separate fields with no mapping between them, so changing one
     * leaves the other as it was.
     */
    private String status;
    private String statusName;
    private String subjectId;
    private String subjectName;
    private String taskId;
    private String taskModel;
    private String taskType;
    private String teacherHead;
    private String teacherName;
    private String teacherNo;
    /**
     * Free text kept as set; nothing here ties it to resBookDirectory.
     */
    private String dirName;

    /**
     * Held by reference and null until setQuestions; serializing a filled instance also needs
     * ResQuestionListBean to be serializable.
     */
    private List<ResQuestionListBean> questions;
    /** 任务所带的资源，详情页先显示这些，再换成服务器的最新列表 */
    private List<DataBeans> resList;

    public String getDescribe() {
        return describe;
    }

    public String getDirName() {
        return dirName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFomatterPublishTime() {
        return fomatterPublishTime;
    }

    public String getIsStudentDo() {
        return isStudentDo;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public String getResBookDirectory() {
        return resBookDirectory;
    }

    public int getResCount() {
        return resCount;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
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

    public String getTaskType() {
        return taskType;
    }

    public String getTeacherHead() {
        return teacherHead;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherNo() {
        return teacherNo;
    }

    /**
     * Returns the field itself, so callers get the same list object and can change its contents.
     */
    public List<DataBeans> getResList() {
        return resList;
    }

    public List<ResQuestionListBean> getQuestions() {
        return questions;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFomatterPublishTime(String fomatterPublishTime) {
        this.fomatterPublishTime = fomatterPublishTime;
    }

    public void setIsStudentDo(String isStudentDo) {
        this.isStudentDo = isStudentDo;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public void setResBookDirectory(String resBookDirectory) {
        this.resBookDirectory = resBookDirectory;
    }

    public void setResCount(int resCount) {
        this.resCount = resCount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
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

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setTeacherHead(String teacherHead) {
        this.teacherHead = teacherHead;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTeacherNo(String teacherNo) {
        this.teacherNo = teacherNo;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to it show through
     * getQuestions.
     */
    public void setQuestions(List<ResQuestionListBean> questions) {
        this.questions = questions;
    }

}
