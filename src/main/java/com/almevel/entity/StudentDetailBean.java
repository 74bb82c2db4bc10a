/*
 * Describes a student's school by id and name along with two lists: identity entries, each an id
 * and a name, and class entries, each a class id, a class name and a student count. Both nested
 * classes are static, so they can be built without an outer StudentDetailBean, and every field
 * stays null until set.
 */
package com.almevel.entity;

import java.util.List;

public class StudentDetailBean {

    private String schoolId;
    private String schoolName;
    /**
     * Both lists are stored and returned as the same reference, so changes made to a list obtained
     * from a getter show up in this bean.
     */
    private List<IdentityBean> identity;
    private List<StuClassBean> stuClass;

    public List<IdentityBean> getIdentity() {
        return identity;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public List<StuClassBean> getStuClass() {
        return stuClass;
    }

    public void setIdentity(List<IdentityBean> identity) {
        this.identity = identity;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setStuClass(List<StuClassBean> stuClass) {
        this.stuClass = stuClass;
    }

    public static class IdentityBean {

        private String identityId;
        private String identityName;

        public String getIdentityId() {
            return identityId;
        }

        public String getIdentityName() {
            return identityName;
        }

        public void setIdentityId(String identityId) {
            this.identityId = identityId;
        }

        public void setIdentityName(String identityName) {
            this.identityName = identityName;
        }
    }

    public static class StuClassBean {

        /**
         * studentCount is a String here, unlike the int in StudentClassStatistics, so counting
         * with it needs parsing first.
         */
        private String studentCount;
        private String classId;
        private String className;

        public String getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public String getStudentCount() {
            return studentCount;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setStudentCount(String studentCount) {
            this.studentCount = studentCount;
        }
    }
}
