package com.almevel.entity;

/**
 * 老师的授课班级
 */
public class GiveLessonsClassBean {
    private String teachClassId;
    private String className;
    private String subjectName;
    private String studyPeriodName;
    private String bvName;
    private String bookName;

    public String getTeachClassId() {
        return teachClassId;
    }

    public String getClassName() {
        return className;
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

    public String getBookName() {
        return bookName;
    }
}
