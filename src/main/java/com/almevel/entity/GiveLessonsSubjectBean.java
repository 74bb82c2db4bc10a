package com.almevel.entity;

/**
 * 老师的授课科目，isMajor 为 "1" 时是主授科目
 */
public class GiveLessonsSubjectBean {
    private String teachSubjectId;
    private String subjectName;
    private String studyPeriodName;
    private String bvName;
    private String bookId;
    private String bookName;
    private String studyYear;
    private String isMajor;

    public String getTeachSubjectId() {
        return teachSubjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getStudyPeriodName() {
        return studyPeriodName;
    }

    public String getBvName() {
        return bvName;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getStudyYear() {
        return studyYear;
    }

    public String getIsMajor() {
        return isMajor;
    }

    public void setIsMajor(String isMajor) {
        this.isMajor = isMajor;
    }
}
