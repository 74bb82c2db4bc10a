package com.almevel.entity;

/**
 * 老师的作业消息：作业、布置人数、已完成人数和最近提交的学生
 */
public class TeaTaskMsgDetails {
    private String taskId;
    private String packageId;
    private String taskTile;
    private String formatTime;
    private int studentCount;
    private int completedCount;
    private String recentSubmit;

    public String getTaskId() {
        return taskId;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getTaskTile() {
        return taskTile;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public int getCompletedCount() {
        return completedCount;
    }

    public String getRecentSubmit() {
        return recentSubmit;
    }
}
