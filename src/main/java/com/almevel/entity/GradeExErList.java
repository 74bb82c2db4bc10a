package com.almevel.entity;

import java.io.Serializable;

public class GradeExErList implements Serializable {

    private String classId;
    private String gradeClassName;

    public String getClassId() {
        return classId;
    }

    public String getGradeClassName() {
        return gradeClassName;
    }

}
