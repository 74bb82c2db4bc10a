package com.almevel.entity;

import java.io.Serializable;
import java.util.List;

public class ClassesBean implements Serializable {

    private int chooseCount;
    private String classId;
    private String className;
    private String gradeClassName;
    private String gradeId;
    private List<ClassGroupBean> groupInfo;
    private String studentCount;
    private int taskSendChecked;

    public ClassesBean() {
    }

    public ClassesBean(String className, String classId) {
        this.className = className;
        this.classId = classId;
    }

    public int getChooseCount() {
        return chooseCount;
    }

    public void setChooseCount(int chooseCount) {
        this.chooseCount = chooseCount;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getGradeClassName() {
        return gradeClassName;
    }

    public String getGradeId() {
        return gradeId;
    }

    public List<ClassGroupBean> getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(List<ClassGroupBean> groupInfo) {
        this.groupInfo = groupInfo;
    }

    public String getStudentCount() {
        return studentCount;
    }

    public int getTaskSendChecked() {
        return taskSendChecked;
    }

    public void setTaskSendChecked(int taskSendChecked) {
        this.taskSendChecked = taskSendChecked;
    }

}
