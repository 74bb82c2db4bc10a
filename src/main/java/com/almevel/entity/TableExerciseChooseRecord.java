/*
 * Keeps one practice-exercise record as a LitePal model: user, task and exercise ids, an answer
 * string and the two ints posotion and choosePosotion. Extending DataSupport lets an instance be
 * saved to and queried from the local database, and LitePal maps its fields to columns.
 */
package com.almevel.entity;

import org.litepal.crud.DataSupport;

/**
 * 功能 ： 练习做题记录
 */

public class TableExerciseChooseRecord extends DataSupport{
   private String userId;
    private String taskId;
    private String exerciseId;
    /**
     * Primitive ints default to 0, so a record saved without setPosotion or setChoosePosotion
     * stores 0, which looks the same as an explicit 0.
     */
    private int posotion;
    private String answer;
    private int choosePosotion;

    public String getAnswer() {
        return answer;
    }

    public int getChoosePosotion() {
        return choosePosotion;
    }

    public String getExerciseId() {
        return exerciseId;
    }

    public int getPosotion() {
        return posotion;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setChoosePosotion(int choosePosotion) {
        this.choosePosotion = choosePosotion;
    }

    public void setExerciseId(String exerciseId) {
        this.exerciseId = exerciseId;
    }

    public void setPosotion(int posotion) {
        this.posotion = posotion;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
