/*
 * Holds an average rate for one question and a per-part breakdown in subList.
 */
package com.almevel.entity;

import java.util.List;

public class RateByQuestionInfo {


    /**
     * avgRate : 70
     * subList : [{"questionId":"2","subAvgRate":"0","subTitle":"第2空"},{"questionId":"3","subAvgRate":"33","subTitle":"第3空"},{"questionId":"1","subAvgRate":"81","subTitle":"第1空"}]
     */

    private String avgRate;
    /**
     * questionId : 2
     * subAvgRate : 0
     * subTitle : 第2空
     */

    private List<SubListBean> subList;

    public String getAvgRate() {
        return avgRate;
    }

    public void setAvgRate(String avgRate) {
        this.avgRate = avgRate;
    }

    /**
     * Items keep the order they arrive in; the sample lists question 2 before 3 and 1, so sort by
     * questionId where position matters. Rates are strings such as "81" and need parsing for
     * arithmetic.
     */
    public List<SubListBean> getSubList() {
        return subList;
    }

    public void setSubList(List<SubListBean> subList) {
        this.subList = subList;
    }

    /**
     * Static, so instances are made without a RateByQuestionInfo, e.g. new
     * RateByQuestionInfo.SubListBean().
     */
    public static class SubListBean {
        private String questionId;
        private String subAvgRate;
        private String subTitle;

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public String getSubAvgRate() {
            return subAvgRate;
        }

        public void setSubAvgRate(String subAvgRate) {
            this.subAvgRate = subAvgRate;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
    }
}
