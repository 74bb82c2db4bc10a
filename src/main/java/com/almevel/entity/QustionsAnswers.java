package com.almevel.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 学生对一道题的作答：单选/多选(chooseAnswer)、判断(choiceAnswer "1"对 "0"错)、填空(blankAnswers)、
 * 主观题的图片或录音文件(subjectiveAnswerPath)。提交时转成JSON，本地保存时也存为JSON。
 */
public class QustionsAnswers implements Serializable {

    private String qustionId;
    private String questionType;
    private String chooseAnswer;
    private String choiceAnswer;
    private String[] blankAnswers;
    private List<String> subjectiveAnswerPath = new ArrayList<>();
    /** 用时，秒 */
    private int usedTime;

    public String getQustionId() {
        return qustionId;
    }

    public void setQustionId(String qustionId) {
        this.qustionId = qustionId;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getChooseAnswer() {
        return chooseAnswer;
    }

    public void setChooseAnswer(String chooseAnswer) {
        this.chooseAnswer = chooseAnswer;
    }

    public String getChoiceAnswer() {
        return choiceAnswer;
    }

    public void setChoiceAnswer(String choiceAnswer) {
        this.choiceAnswer = choiceAnswer;
    }

    public String[] getBlankAnswers() {
        return blankAnswers;
    }

    public void setBlankAnswers(String[] blankAnswers) {
        this.blankAnswers = blankAnswers;
    }

    /** 从JSON读出的记录可能没有这个字段，这里保证不返回null */
    public List<String> getSubjectiveAnswerPath() {
        if (subjectiveAnswerPath == null) subjectiveAnswerPath = new ArrayList<>();
        return subjectiveAnswerPath;
    }

    public int getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(int usedTime) {
        this.usedTime = usedTime;
    }

    /** 填空一个都没填(或不是填空题) */
    public boolean blanksIsEmpty() {
        if (blankAnswers != null) {
            for (String blank : blankAnswers) {
                if (!TextUtils.isEmpty(blank)) return false;
            }
        }
        return true;
    }

    /** 还有没填的空(不是填空题时也算) */
    public boolean hasBlankNoDoing() {
        if (blankAnswers == null || blankAnswers.length == 0) return true;
        for (String blank : blankAnswers) {
            if (TextUtils.isEmpty(blank)) return true;
        }
        return false;
    }
}
