/*
 * Pairs a study-period code with its description text.
 */
package com.almevel.entity;

/**
 * 学期选择
 */

public class SemesterBean {

    private String studyPeriod;
    private String studyPeriodDesc;

    /**
     * Being the only constructor, it removes Java's implicit no-argument one, so each instance is
     * built with both values, which the setters can later replace.
     */
    public SemesterBean(String studyPeriod, String studyPeriodDesc) {
        this.studyPeriod = studyPeriod;
        this.studyPeriodDesc = studyPeriodDesc;
    }

    public String getStudyPeriod() {
        return studyPeriod;
    }

    public String getStudyPeriodDesc() {
        return studyPeriodDesc;
    }

    public void setStudyPeriod(String studyPeriod) {
        this.studyPeriod = studyPeriod;
    }

    public void setStudyPeriodDesc(String studyPeriodDesc) {
        this.studyPeriodDesc = studyPeriodDesc;
    }
}
