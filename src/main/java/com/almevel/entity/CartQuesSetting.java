package com.almevel.entity;

import java.io.Serializable;
import java.util.List;

public class CartQuesSetting implements Serializable {

    private List<String> score;
    private String chooseChapterId;
    private String choosePointId;
    private String questionId;
    private String subjectId;

    public List<String> getScore() {
        return score;
    }

    public void setScore(List<String> score) {
        this.score = score;
    }

    public String getChooseChapterId() {
        return chooseChapterId;
    }

    public void setChooseChapterId(String chooseChapterId) {
        this.chooseChapterId = chooseChapterId;
    }

    public String getChoosePointId() {
        return choosePointId;
    }

    public void setChoosePointId(String choosePointId) {
        this.choosePointId = choosePointId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

}
