/*
 * Holds one student's average rate within a class, package and subject, all as strings.
 */
package com.almevel.entity;

import java.io.Serializable;

/**
 * Serializable with only String fields, so Java serialization can write an instance without
 * further changes.
 */
public class RateByStudentInfo implements Serializable{

    /**
     * avgRate : 92		学生正确率
     * classId : 00079abc-0503-4f75-8c84-e7704cf1ce70
     * packageId : 0d4175b0-assd-4285-b5f8-e081292af685
     * studenId : 04582212adba4da1a3ba8cd8f322af59
     * subjectId : 1
     */

    private String avgRate;
    private String classId;
    private String packageId;
    /**
     * Spelled studenId in the field and in both accessors alike; renaming it changes getStudenId
     * and setStudenId as well.
     */
    private String studenId;
    /**
     * Not in the sample, so it stays null when only the listed fields are filled.
     */
    private String studentName;
    private String subjectId;

    /**
     * avgRate is text such as "92". Parse it before comparing, because "100" sorts before "92" as
     * a string.
     */
    public String getAvgRate() {
        return avgRate;
    }

    public void setAvgRate(String avgRate) {
        this.avgRate = avgRate;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getStudenId() {
        return studenId;
    }

    public void setStudenId(String studenId) {
        this.studenId = studenId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }
}
