/*
 * Carries one student's average score rate for a class and subject and makes these records
 * sortable by that rate. setAvgRate takes the rate as a percentage string and also fills an
 * integer copy. compareTo orders records by that integer in ascending order, so a sort puts the
 * lowest rate first.
 */
package com.almevel.entity;

public class StudentRankByYearInfo implements Comparable<StudentRankByYearInfo> {

    private String avgRate;
    private String classId;
    private String studenId;
    private String studentName;
    private String subjectId;
    /**
     * Integer part of the rate, filled only by setAvgRate and 0 until then; it is the only field
     * compareTo uses.
     */
    private int avgRateTwo;


    /**
     * Returns this minus other on avgRateTwo, so the result is negative, zero or positive as this
     * rate is lower, equal or higher. For example, 72 against 85 gives -13. Equal rates skip both
     * branches and return 0.
     */
    @Override
    public int compareTo(StudentRankByYearInfo  studentRankByYearInfo) {
        int t = 0;
        if (this.avgRateTwo < studentRankByYearInfo.getAvgRateTwo1() ) {
            t = this.avgRateTwo-studentRankByYearInfo.getAvgRateTwo1();
        } else if(this.avgRateTwo > studentRankByYearInfo.getAvgRateTwo1()){
            t = this.avgRateTwo-studentRankByYearInfo.getAvgRateTwo1();
        }
        return t;
    }


    public String getAvgRate() {
        return avgRate;
    }


    /**
     * Returns the parsed integer rate; compareTo reads the other record through this accessor.
     */
    public int getAvgRateTwo1() {
        return avgRateTwo;
    }

    public String getClassId() {
        return classId;
    }

    public String getStudenId() {
        return studenId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getSubjectId() {
        return subjectId;
    }


    public void setAvgRate(String avgRate) {
        this.avgRate = avgRate;

            // Drops everything from the first '%' on, parses the rest as a float and truncates
            // toward zero: "85.6%" gives 85, and "85" without '%' also gives 85. A null argument
            // throws NullPointerException, and non-numeric text throws NumberFormatException after
            // avgRate has already been assigned.
            this.avgRateTwo = (int) Float.parseFloat(avgRate.split("\\%")[0]);

    }


    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setStudenId(String studenId) {
        this.studenId = studenId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    /**
     * Lists only the string fields; the derived avgRateTwo is left out.
     */
    @Override
    public String toString() {
        return "StudentRankByYearInfo{" +
                "avgRate='" + avgRate + '\'' +
                ", classId='" + classId + '\'' +
                ", studenId='" + studenId + '\'' +
                ", studentName='" + studentName + '\'' +
                ", subjectId='" + subjectId + '\'' +
                '}';
    }
}
