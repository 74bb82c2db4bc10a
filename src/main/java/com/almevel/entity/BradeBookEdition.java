package com.almevel.entity;

/**
 * 教材版本（按学段、科目查询）
 */
public class BradeBookEdition {
    private String editionId;
    private String editionName;

    public String getEditionId() {
        return editionId;
    }

    public String getEditionName() {
        return editionName;
    }
}
