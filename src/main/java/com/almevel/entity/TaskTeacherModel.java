package com.almevel.entity;

import java.io.Serializable;
import java.util.List;

public class TaskTeacherModel implements Serializable {

    private String chapterName;
    private String classInfo;
    private String describe;
    private String endTime;
    private String formatterPublishTime;
    private String isStudentDo;
    private int noMarkCount;
    private int noSubmit;
    private String packageId;
    private String questionCount;
    private String resourceCount;
    private String status;
    private List<StatusListBean> statusList;
    private int submit;
    private String taskId;
    private String taskType;
    private String taskTypeName;

    public String getChapterName() {
        return chapterName;
    }

    public String getClassInfo() {
        return classInfo;
    }

    public String getDescribe() {
        return describe;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFormatterPublishTime() {
        return formatterPublishTime;
    }

    public String getIsStudentDo() {
        return isStudentDo;
    }

    public int getNoMarkCount() {
        return noMarkCount;
    }

    public int getNoSubmit() {
        return noSubmit;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getQuestionCount() {
        return questionCount;
    }

    public String getResourceCount() {
        return resourceCount;
    }

    public String getStatus() {
        return status;
    }

    public List<StatusListBean> getStatusList() {
        return statusList;
    }

    public int getSubmit() {
        return submit;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getTaskTypeName() {
        return taskTypeName;
    }

    public static class StatusListBean implements Serializable {
        private int status_003;
        private int status_004;
        private int status_005;
        private int status_008;
        private int count;

        public int getStatus_003() {
            return status_003;
        }

        public int getStatus_004() {
            return status_004;
        }

        public int getStatus_005() {
            return status_005;
        }

        public int getStatus_008() {
            return status_008;
        }

        public int getCount() {
            return count;
        }

    }

}
