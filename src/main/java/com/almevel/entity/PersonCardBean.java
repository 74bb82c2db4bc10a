package com.almevel.entity;

import java.io.Serializable;
import java.util.List;

public class PersonCardBean implements Serializable {

    private String birthday;
    private String email;
    private String gender;
    private String headPath;
    private String identityName;
    private String isFriend;
    private String orgName;
    private String realName;
    private List<UserCardBean> stuClass;
    private List<TeachClassBean> teachClass;
    private List<TeachSubjectBean> teachSubject;
    private String userId;
    private String userNo;

    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getHeadPath() {
        return headPath;
    }

    public String getIdentityName() {
        return identityName;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getRealName() {
        return realName;
    }

    public List<UserCardBean> getStuClass() {
        return stuClass;
    }

    public List<TeachClassBean> getTeachClass() {
        return teachClass;
    }

    public List<TeachSubjectBean> getTeachSubject() {
        return teachSubject;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNo() {
        return userNo;
    }

    public static class TeachClassBean implements Serializable {
        private String className;

        public String getClassName() {
            return className;
        }

    }

    public static class TeachSubjectBean implements Serializable {
        private String subjectName;

        public String getSubjectName() {
            return subjectName;
        }

    }

}
