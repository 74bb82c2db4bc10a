package com.almevel.entity;

import java.util.List;

/**
 * 作业按题目的得分率：平均得分率（批阅未完成时含"待批阅"）与每道题的得分率。
 */
public class ExerciseRate {

    private String avgRate;
    private List<SubListBean> subList;

    public String getAvgRate() {
        return avgRate;
    }

    public List<SubListBean> getSubList() {
        return subList;
    }
}
