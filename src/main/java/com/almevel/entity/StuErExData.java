/*
 * Stores a task id and a queue id as one LitePal row: extending DataSupport lets LitePal map the
 * class to a table and its fields to columns.
 */
package com.almevel.entity;

import org.litepal.crud.DataSupport;

public class StuErExData extends DataSupport {
    
    String taskId;//练习id
    String queueId;//队列id

    public String getQueueId() {
        return queueId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setQueueId(String queueId) {
        this.queueId = queueId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
