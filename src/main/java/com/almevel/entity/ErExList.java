package com.almevel.entity;

/**
 * 班级错题本:一次作业的错题统计
 */
public class ErExList {

    private String taskId;
    private String packageName;
    /**
     * 0~1 之间的正确率
     */
    private double correctRate;
    /**
     * yyyy-MM-dd HH:mm:ss
     */
    private String createTime;

    public String getTaskId() {
        return taskId;
    }

    public String getPackageName() {
        return packageName;
    }

    public double getCorrectRate() {
        return correctRate;
    }

    public String getCreateTime() {
        return createTime;
    }
}
