package com.almevel.entity;

import java.io.Serializable;

public class TaskTeacherModelDetails implements Serializable {

    private String correctRate;
    private String packageId;
    private int rankClass;
    private ResourceInfo resourceInfo;
    private String scoreRank;
    private String studentId;
    private String studentName;
    private String taskId;

    public String getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(String correctRate) {
        this.correctRate = correctRate;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public int getRankClass() {
        return rankClass;
    }

    public void setRankClass(int rankClass) {
        this.rankClass = rankClass;
    }

    public ResourceInfo getResourceInfo() {
        return resourceInfo;
    }

    public String getScoreRank() {
        return scoreRank;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public static class ResourceInfo implements Serializable {
        private int resourceCount;
        private int notFinished;

        public int getResourceCount() {
            return resourceCount;
        }

        public int getNotFinished() {
            return notFinished;
        }

    }

}
