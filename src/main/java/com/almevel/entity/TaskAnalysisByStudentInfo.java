/*
 * Holds one student's result on one task next to the class's: the student's and class's correct
 * rates, a class rank and a student count, plus task, package, subject and class identifiers.
 * Rates stay strings exactly as supplied, while rank and count are ints, so nothing here formats
 * or computes them, and rank is never compared with studentCount.
 */
package com.almevel.entity;

public class  TaskAnalysisByStudentInfo {

    /**
     * Rates are text in the source's format, so comparing them needs parsing first: as strings,
     * "9%" sorts after "10%".
     */
    private String classCorrectRate;
    private String classId;
    /**
     * Defaults to 0 until setClassRank runs, and the setter accepts any int, including negatives.
     */
    private int classRank;
    private String packageId;
    private String studentCorrectRate;
    /**
     * Also 0 until set, with no check against classRank.
     */
    private int studentCount;
    private String studentId;
    private String subjectId;
    private String taskId;
    private String taskTitle;
    /**
     * Free-form string; no constants or checks limit which values it takes.
     */
    private String taskType;

    public String getClassCorrectRate() {
        return classCorrectRate;
    }

    public String getClassId() {
        return classId;
    }

    public int getClassRank() {
        return classRank;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getStudentCorrectRate() {
        return studentCorrectRate;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setClassCorrectRate(String classCorrectRate) {
        this.classCorrectRate = classCorrectRate;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassRank(int classRank) {
        this.classRank = classRank;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setStudentCorrectRate(String studentCorrectRate) {
        this.studentCorrectRate = studentCorrectRate;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }
}
