package com.almevel.entity;

/**
 * 课堂中的教学任务（老师推送到课堂的资源或练习）
 */
public class TeachingTask {
    private String id;// 任务id
    private String taskName;// 任务名
    private String fileType;// 文件类型，T001 课件、T003 视频、T005 图片
    private String thirdId;
    private String type;// 问答类型

    public String getId() {
        return id;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getThirdId() {
        return thirdId;
    }

    public String getType() {
        return type;
    }
}
