package com.almevel.entity;

import java.util.List;

/**
 * 习题包详情：题目列表和总分
 */
public class ExercisesNewDetail {
    private List<ResQuestionListBean> questions;
    private float totalScore;

    public List<ResQuestionListBean> getQuestions() {
        return questions;
    }

    public float getTotalScore() {
        return totalScore;
    }
}
