/*
 * Pairs a study-year code with its description text, plus an isCurrent value kept as a String
 * rather than a boolean, so callers must compare its text.
 */
package com.almevel.entity;

/**
 * 学年选择
 */

public class SchoolYearBean {

    private String isCurrent;
    private String studyYear;
    private String studyYearDesc;

    public SchoolYearBean() {
    }

    /**
     * Sets only the year and its description, so isCurrent stays null until setIsCurrent is
     * called.
     */
    public SchoolYearBean(String studyYear, String studyYearDesc) {
        this.studyYear = studyYear;
        this.studyYearDesc = studyYearDesc;
    }

    public String getIsCurrent() {
        return isCurrent;
    }

    public String getStudyYear() {
        return studyYear;
    }

    public String getStudyYearDesc() {
        return studyYearDesc;
    }

    public void setIsCurrent(String isCurrent) {
        this.isCurrent = isCurrent;
    }

    public void setStudyYear(String studyYear) {
        this.studyYear = studyYear;
    }

    public void setStudyYearDesc(String studyYearDesc) {
        this.studyYearDesc = studyYearDesc;
    }
}
