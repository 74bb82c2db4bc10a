/*
 * Summarises one entry with a task id, a package id and name, a creation time, an error count and
 * a correct rate.
 */
package com.almevel.entity;

public class StudentErExList {

    /**
     * correctRate is a double while errorNum is a String; the rate reads 0.0 if never set, and its
     * scale, fraction or percent, is not fixed by this class.
     */
    private double correctRate;
    private String taskId;
    private String errorNum;
    private String createTime;
    private String packageId;
    private String packageName;

    public double getCorrectRate() {
        return correctRate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getErrorNum() {
        return errorNum;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setCorrectRate(double correctRate) {
        this.correctRate = correctRate;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setErrorNum(String errorNum) {
        this.errorNum = errorNum;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
