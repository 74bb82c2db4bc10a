/*
 * Carries the shared content of a control message: an instruction code, class, task, package,
 * history and report identifiers, display text, a begin date and two flags. Instruction codes are
 * the CONTROL_ constants. The code is kept in the field instrucr and is reached only through
 * getInstructContent and setInstructContent, whose names differ from the field. Fields are
 * protected so subclasses can use them directly. Nothing here checks that the instruction matches
 * a listed code or that any field is set.
 */
package com.almevel.entity;

import java.util.Date;

public class WebSocketMsgContentBase {

    /**
     * The codes are not contiguous. 1 to 6 cover question navigation and evaluation switching, 8
     * to 14 cover playback and the ranking board, and 22 opens task details; 7 and 15 to 21 have
     * no constant here.
     */
    public final static int CONTROL_PLAY = 8;// 播放
    public final static int CONTROL_PAUSE = 9;// 暂停
    public final static int CONTROL_FINISH = 10;// 停止，结束答题
    public final static int CONTROL_FORWARD = 11;// 快进
    public final static int CONTROL_BACKWARD = 12;// 快退
    public final static int CONTROL_NEXT = 2;// 下一题
    public final static int CONTROL_LAST = 1;// 上一题
    public final static int CONTROL_OPEN = 3;// 开启测评
    public final static int CONTROL_CLOSE= 4;// 关闭测评
    public final static int CONTROL_CLOSEALL = 5;// 全部关闭测评
    public final static int CONTROL_CHANGE = 6;// 切换，如开启切换成关闭，关闭切换成开启
    public final static int CONTROL_OPENRANK = 13;// 打开排行榜
    public final static int CONTROL_CLOSERANK = 14;// 关闭排行榜
    public final static int CONTROL_TASKDETAIL = 22;// 打开作业详情
    /**
     * Meant to hold one of the CONTROL_ values; it starts at 0, which matches none of them.
     */
    protected int instrucr;
    protected String classId;// 班级id
    protected String thirdId;
    protected String packageId;
    protected String taskId;// 任务id
    protected String historyId;// 历史
    protected String reportTaskId;
    protected String reportTaskName;
    protected String taskName;// 任务名
    protected String fileType;// 文件类型
    /**
     * Kept as free text rather than as one of the int codes, so no comparison against CONTROL_
     * values applies to it.
     */
    protected String status;// 开始和停止的状态
    protected String statusInfo;// 提示用户的文字信息
    protected String type;// 问答类型
    protected Date beginDate;// 上课时间
    /**
     * Starts false; it is read through isNew() and written through setNew(boolean), following the
     * usual boolean accessor naming.
     */
    protected boolean isNew = false;//标识新老的答题卡
    /**
     * Starts at 0; no named values for it are defined in this class.
     */
    protected int taskSource = 0;

    public int getTaskSource() {
        return taskSource;
    }

    public void setTaskSource(int taskSource) {
        this.taskSource = taskSource;
    }



    public Date getBeginDate() {
        return beginDate;
    }
    public void setBeginDate(Date beginDate) {
        this.beginDate = beginDate;
    }
    public String getHistoryId() {
        return historyId;
    }
    public void setHistoryId(String historyId) {
        this.historyId = historyId;
    }
    public String getTaskName() {
        return taskName;
    }
    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }
    public String getFileType() {
        return fileType;
    }
    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
    public String getPackageId() {
        return packageId;
    }
    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }
    public String getThirdId() {
        return thirdId;
    }
    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }
    public String getStatusInfo() {
        return statusInfo;
    }
    public void setStatusInfo(String statusInfo) {
        this.statusInfo = statusInfo;
    }
    public String getTaskId() {
        return taskId;
    }
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }


    public String getReportTaskId() {
        return reportTaskId;
    }

    public void setReportTaskId(String reportTaskId) {
        this.reportTaskId = reportTaskId;
    }

    public String getReportTaskName() {
        return reportTaskName;
    }

    public void setReportTaskName(String reportTaskName) {
        this.reportTaskName = reportTaskName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Reads instrucr under the name instructContent; the setter below uses the same name, so
     * callers never see the field name.
     */
    public int getInstructContent() {
        return instrucr;
    }

    public void setInstructContent(int instructContent) {
        this.instrucr = instructContent;

    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }
}
