/*
 * Holds one subject with a school-level id, a general subject id, a display name and a list of
 * content strings, all stored and returned as given.
 */
package com.almevel.entity;

import java.util.List;

public class SubjectByGrade {

    private String schoolSubjectId;
    private String subjectId;
    private String subjectName;
    /**
     * Stored by reference: the setter keeps the caller's list and the getter returns that same
     * list, so an edit made through either one shows up in both.
     */
    private List<String>  content;

    public List<String> getContent() {
        return content;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }

    public String getSchoolSubjectId() {
        return schoolSubjectId;
    }

    public void setSchoolSubjectId(String schoolSubjectId) {
        this.schoolSubjectId = schoolSubjectId;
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
