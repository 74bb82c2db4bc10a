package com.almevel.entity;

import java.io.Serializable;
import java.util.List;

public class UserInfoBean implements Serializable {

    private List<ClassesBean> classes;
    private String schoolId;
    private String schoolName;

    public List<ClassesBean> getClasses() {
        return classes;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

}
