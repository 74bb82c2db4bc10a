package com.almevel.entity;

import java.util.List;

/**
 * 班级通讯录：学生、老师、家长
 */
public class ClassUserAndGroupBean {
    private List<TableUserInfo> students;
    private List<TableUserInfo> teachers;
    private List<TableUserInfo> parents;

    public List<TableUserInfo> getStudents() {
        return students;
    }

    public List<TableUserInfo> getTeachers() {
        return teachers;
    }

    public List<TableUserInfo> getParents() {
        return parents;
    }
}
