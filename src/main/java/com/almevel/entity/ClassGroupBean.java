package com.almevel.entity;

import java.io.Serializable;
import java.util.List;

public class ClassGroupBean implements Serializable {

    private String groupId;
    private String groupName;
    private List<MembersBean> members;
    private String subjectName;
    private boolean checked;
    private boolean first;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<MembersBean> getMembers() {
        return members;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public static class MembersBean implements Serializable {
        private String personName;
        private String studentId;
        private String userHead;
        private String userNo;
        private boolean checked;

        public String getPersonName() {
            return personName;
        }

        public String getStudentId() {
            return studentId;
        }

        public String getUserHead() {
            return userHead;
        }

        public String getUserNo() {
            return userNo;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

    }

}
