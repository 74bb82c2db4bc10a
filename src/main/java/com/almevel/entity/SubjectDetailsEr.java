/*
 * Holds a subject's id and name in two parallel pairs of fields, one pair upper-case and one
 * camel-case, and nothing here copies values between the pairs.
 */
package com.almevel.entity;

import java.io.Serializable;

/**
 * 功能 ： 学科列表的实体
 */

public class SubjectDetailsEr implements Serializable {

    /**
     * The two-argument constructor fills only this upper-case pair. subjectId and subjectName stay
     * null until their own setters run, and getSubjectId never falls back to SUBJECT_ID.
     */
    private String SUBJECT_ID;
    private String SUBJECT_NAME;
    private String subjectId;
    private String subjectName;

    public SubjectDetailsEr() {

    }

    public SubjectDetailsEr(String SUBJECT_ID, String SUBJECT_NAME) {
        this.SUBJECT_ID = SUBJECT_ID;
        this.SUBJECT_NAME = SUBJECT_NAME;
    }

    public String getSUBJECT_ID() {
        return SUBJECT_ID;
    }

    public void setSUBJECT_ID(String SUBJECT_ID) {
        this.SUBJECT_ID = SUBJECT_ID;
    }

    public String getSUBJECT_NAME() {
        return SUBJECT_NAME;
    }

    public void setSUBJECT_NAME(String SUBJECT_NAME) {
        this.SUBJECT_NAME = SUBJECT_NAME;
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
}
