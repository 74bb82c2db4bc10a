/*
 * Carries one task's details: description, package and task ids, book, chapter and subject ids and
 * names, a resource list and exercise-answer info. The five-argument constructor sets task id,
 * description, resources, package id and exercise info together, while book, chapter and subject
 * are filled only by their setters. Default serialization also needs ExercisesPageInfo and the
 * DataBean elements to be serializable when those fields are non-null.
 */
package com.almevel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 功能 ： 获取任务详情
 */

public class  TaskDetailModel implements Serializable {

    private String describe;
    private String packageId;
    /**
     * Protected, unlike the other fields, so subclasses and classes in com.almevel.entity can read
     * or write taskId directly without setTaskId.
     */
    protected String taskId;
    private String bookId;
    private String bookName;
    private String chapterId;
    private String subjectId;
    private String subjectName;
    private String chapterName;

    //练习答题详情
    private ExercisesPageInfo exercisesPageInfo;

    public ExercisesPageInfo getExercisesPageInfo() {
        return exercisesPageInfo;
    }

    public void setExercisesPageInfo(ExercisesPageInfo exercisesPageInfo) {
        this.exercisesPageInfo = exercisesPageInfo;
    }

    public TaskDetailModel() {
    }

    /**
     * Parameter order differs from field order: taskId, describe, resList, packageId,
     * exercisesPageInfo. taskId, describe and packageId are all Strings, so passing them in the
     * wrong order still compiles.
     */
    public TaskDetailModel(String taskId, String describe, List<DataBean> resList, String packageId, ExercisesPageInfo exercisesPageInfo) {
        this.taskId = taskId;
        this.describe = describe;
        this.resList = resList;
        this.packageId = packageId;
        this.exercisesPageInfo = exercisesPageInfo;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    /**
     * Null until the constructor or setResList fills it. It is stored by reference, so later edits
     * to the caller's list show through getResList.
     */
    private List<DataBean> resList;

    public String getDescribe() {
        return describe;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getTaskId() {
        return taskId;
    }

    public List<DataBean> getResList() {
        return resList;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setResList(List<DataBean> resList) {
        this.resList = resList;
    }


}
