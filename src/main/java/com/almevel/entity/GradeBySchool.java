package com.almevel.entity;

/**
 * 学校的年级
 */
public class GradeBySchool {
    private String gradeId;
    private String gradeName;

    public String getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }
}
