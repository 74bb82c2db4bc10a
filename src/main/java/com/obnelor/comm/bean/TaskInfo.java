/*
 * Serializable model of one exercise pushed by the server. ClassSignalHandler parses the string
 * found under msg.exercise into it with a default Gson, so each JSON key must match a field name
 * here, and any key left out leaves its field null. The handler uses taskId to drop repeated
 * pushes, copies the subject, book and chapter fields into a TaskDetailModel, and takes the
 * question package apart into an ExercisesPageInfo.
 */
package com.obnelor.comm.bean;

import com.almevel.entity.DataBean;

import java.io.Serializable;
import java.util.List;

/**
 * 练习属性类，服务器端推送过来的消息映射到此类
 *
 */
public class TaskInfo implements Serializable {
    /**
     * Compared with both the stored current exercise id and the stored finished exercise id; a
     * match with either makes the handler ignore the push.
     */
    private String taskId;//练习id
    private String describe;//描述
    /**
     * Passed to TaskDetailModel as given; it is read separately from questionPackage.packId, which
     * goes into the ExercisesPageInfo instead.
     */
    private String packageId;//包id
    private String subjectId;//科目id(subjectId)
    private String subjectName;//科目名称(subjectName)
    private String bookId;//教材id(bookId)
    private String bookName;//教材名称(bookName)
    private String chapterId;//章节id(chapterId)
    private String chapterName;//章节名称(chapterName)
    /**
     * Passed unchanged to TaskDetailModel; the handler does not inspect or copy the list.
     */
    private List<DataBean> resList;//资源列表
    /**
     * May be null, in which case the handler builds an ExercisesPageInfo that has only its status
     * set and no package id, name or questions.
     */
    private QuestionPackage questionPackage;//练习包

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getDescribe() {
        return describe;
    }

    public String getPackageId() {
        return this.packageId;
    }

    public QuestionPackage getQuestionPackage() {
        return questionPackage;
    }

    public List<DataBean> getResList() {
        return resList;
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

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setQuestionPackage(QuestionPackage questionPackage) {
        this.questionPackage = questionPackage;
    }

    public void setResList(List<DataBean> resList) {
        this.resList = resList;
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

    @Override
    public String toString() {
        return "TaskInfo{" +
                ", taskId='" + taskId + '\'' +
                ", describe='" + describe + '\'' +
                ", packageId='" + packageId + '\'' +
                ", subjectId='" + subjectId + '\'' +
                ", subjectName='" + subjectName + '\'' +
                ", bookId='" + bookId + '\'' +
                ", bookName='" + bookName + '\'' +
                ", chapterId='" + chapterId + '\'' +
                ", chapterName='" + chapterName + '\'' +
                ", resList=" + resList +
                ", questionPackage=" + questionPackage +
                '}';
    }
}
