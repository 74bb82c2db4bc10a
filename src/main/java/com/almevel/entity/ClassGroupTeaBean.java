package com.almevel.entity;

import java.util.List;

/**
 * 老师所教的一个科目及其在班级中的分组
 */
public class ClassGroupTeaBean {
    private String subjectName;
    private List<ClassGroupBean> groups;

    public String getSubjectName() {
        return subjectName;
    }

    public List<ClassGroupBean> getGroups() {
        return groups;
    }
}
