/*
 * Pairs overall counts in TotalInfoBean with a list of ListBean rows. The nested classes are
 * static, so each can be created without an outer StudentAnalysisDetail, and the outer fields stay
 * null until set.
 */
package com.almevel.entity;

import java.util.List;

public class StudentAnalysisDetail {

    private TotalInfoBean totalInfo;
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public TotalInfoBean getTotalInfo() {
        return totalInfo;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setTotalInfo(TotalInfoBean totalInfo) {
        this.totalInfo = totalInfo;
    }

    /**
     * Holds two totals as primitive ints, so they read 0 rather than null when never set.
     */
    public static class TotalInfoBean {

        private int totalExeCount;
        private int totalFrequency;

        public int getTotalExeCount() {
            return totalExeCount;
        }

        public int getTotalFrequency() {
            return totalFrequency;
        }

        public void setTotalExeCount(int totalExeCount) {
            this.totalExeCount = totalExeCount;
        }

        public void setTotalFrequency(int totalFrequency) {
            this.totalFrequency = totalFrequency;
        }
    }

    /**
     * Each row carries a knowledge id and name with the student and subject ids it belongs to, a
     * level, and counts and a rate. Every value is a String, so arithmetic needs parsing first,
     * e.g. Integer.parseInt on correctCount or exeCount, which throws NumberFormatException on
     * null or non-numeric text.
     */
    public static class ListBean {

        /**
         * correctRate is stored apart from correctCount and exeCount and is not recomputed from
         * them here, so the three can disagree if set separately.
         */
        private String correctCount;
        private String correctRate;
        private String exeCount;
        private String knowledgeId;
        private String knowledgeName;
        private String level;
        private String studentId;
        private String subjectId;

        public String getCorrectCount() {
            return correctCount;
        }

        public String getCorrectRate() {
            return correctRate;
        }

        public String getExeCount() {
            return exeCount;
        }

        public String getKnowledgeId() {
            return knowledgeId;
        }

        public String getKnowledgeName() {
            return knowledgeName;
        }

        public String getLevel() {
            return level;
        }

        public String getStudentId() {
            return studentId;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public void setCorrectCount(String correctCount) {
            this.correctCount = correctCount;
        }

        public void setCorrectRate(String correctRate) {
            this.correctRate = correctRate;
        }

        public void setExeCount(String exeCount) {
            this.exeCount = exeCount;
        }

        public void setKnowledgeId(String knowledgeId) {
            this.knowledgeId = knowledgeId;
        }

        public void setKnowledgeName(String knowledgeName) {
            this.knowledgeName = knowledgeName;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }
    }
}
