/*
 * Serializable holder for one question package: an id, a name, a creation time kept as text, and
 * the list of question beans. ClassSignalHandler reads it out of a pushed TaskInfo, copies the id
 * and name into an ExercisesPageInfo and numbers the questions in list order.
 */
package com.obnelor.comm.bean;

import com.almevel.entity.ResQuestionListBean;

import java.io.Serializable;
import java.util.List;

/**
 * 题目（试题）包
 *
 */
public class QuestionPackage implements Serializable {
    private String packId;//包id
    private String packName;//包名称
    private String createTime;//创建时间
    /**
     * A default Gson maps JSON by field name, so the incoming key must be "questions" even though
     * the accessors and toString call it packQueList; the list stays null when the key is absent.
     */
    private List<ResQuestionListBean> questions;

    public String getCreateTime() {
        return createTime;
    }

    public String getPackId() {
        return packId;
    }

    public String getPackName() {
        return packName;
    }

    public List<ResQuestionListBean> getPackQueList() {
        return questions;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setPackQueList(List<ResQuestionListBean> packQueList) {
        this.questions = packQueList;
    }

    @Override
    public String toString() {
        return "QuestionPackage{" +
                "packId='" + packId + '\'' +
                ", packName='" + packName + '\'' +
                ", createTime=" + createTime +
                ", packQueList=" + questions +
                '}';
    }
}
