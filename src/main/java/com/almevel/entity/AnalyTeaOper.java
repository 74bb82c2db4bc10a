package com.almevel.entity;

/**
 * 老师端作业分析:一次布置给一个班的作业及其得分率
 */
public class AnalyTeaOper {

    private String taskId;
    private String packageId;
    private String packageName;
    private String chapterTitle;
    private String classId;
    private String className;
    /**
     * "001" 为个性作业,其余为全班作业
     */
    private String taskPersonality;
    /**
     * 如 "85.5%",未作答时为 "未作答"
     */
    private String scoreRate;

    public String getTaskId() {
        return taskId;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getTaskPersonality() {
        return taskPersonality;
    }

    public String getScoreRate() {
        return scoreRate;
    }
}
