package com.almevel.entity;

/**
 * 年级下的班级，checked 记录对话框中是否勾选
 */
public class ClassByGrade {
    private String classId;
    private String className;
    private boolean checked;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
