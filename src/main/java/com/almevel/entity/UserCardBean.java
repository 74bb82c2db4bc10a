package com.almevel.entity;

import java.io.Serializable;

/**
 * 名片上学生所在的一个班级
 */
public class UserCardBean implements Serializable {
    private String classId;
    private String className;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }
}
