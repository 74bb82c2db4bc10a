package com.almevel.entity;

import java.util.List;

/**
 * 单次作业的学情分析详情(getScoreAnalysis 的结果)
 */
public class AnalyDetailInfo {

    private MyScoreInfoBean myScoreInfo;
    private List<QuestionScoreinfoBean> questionScoreinfo;
    private List<GetKnowledgeScoreInfoBean> getKnowledgeScoreInfo;
    private List<GetKnowledgeStructureInfoBean> getKnowledgeStructureInfo;
    private List<ScoreStudentNumDetailBean> scoreStudentNumDetail;

    public MyScoreInfoBean getMyScoreInfo() {
        return myScoreInfo;
    }

    public List<QuestionScoreinfoBean> getQuestionScoreinfo() {
        return questionScoreinfo;
    }

    public List<GetKnowledgeScoreInfoBean> getGetKnowledgeScoreInfo() {
        return getKnowledgeScoreInfo;
    }

    public List<GetKnowledgeStructureInfoBean> getGetKnowledgeStructureInfo() {
        return getKnowledgeStructureInfo;
    }

    public List<ScoreStudentNumDetailBean> getScoreStudentNumDetail() {
        return scoreStudentNumDetail;
    }

    /**
     * 我的得分情况
     */
    public static class MyScoreInfoBean {
        private String myCorrectRate;
        private String classCorrectRate;
        private String scoreRank;
        private String myUsedTime;
        private String classUsedTime;

        public String getMyCorrectRate() {
            return myCorrectRate;
        }

        public String getClassCorrectRate() {
            return classCorrectRate;
        }

        public String getScoreRank() {
            return scoreRank;
        }

        public String getMyUsedTime() {
            return myUsedTime;
        }

        public String getClassUsedTime() {
            return classUsedTime;
        }
    }

    /**
     * 每道题的得分率
     */
    public static class QuestionScoreinfoBean {
        private String questionNum;
        private String studentScoreRate;
        private String classScoreRate;

        public String getQuestionNum() {
            return questionNum;
        }

        public String getStudentScoreRate() {
            return studentScoreRate;
        }

        public String getClassScoreRate() {
            return classScoreRate;
        }
    }

    /**
     * 每个知识点的得分率
     */
    public static class GetKnowledgeScoreInfoBean {
        private String knowledgeName;
        private String personCorrectRate;
        private String classCorrectRate;

        public String getKnowledgeName() {
            return knowledgeName;
        }

        public String getPersonCorrectRate() {
            return personCorrectRate;
        }

        public String getClassCorrectRate() {
            return classCorrectRate;
        }
    }

    /**
     * 知识点结构:每个知识点所占的分值
     */
    public static class GetKnowledgeStructureInfoBean {
        private String knowledgeName;
        private float pointTotal;

        public String getKnowledgeName() {
            return knowledgeName;
        }

        public float getPointTotal() {
            return pointTotal;
        }
    }

    /**
     * 得分率分段人数:ONE 为 0%~10%,依次每段 10%,TEN 为 91%~100%
     */
    public static class ScoreStudentNumDetailBean {
        private int ONE;
        private int TWO;
        private int THREE;
        private int FOUR;
        private int FIVE;
        private int SIX;
        private int SEVEN;
        private int EIGHT;
        private int NINE;
        private int TEN;

        public int getONE() {
            return ONE;
        }

        public int getTWO() {
            return TWO;
        }

        public int getTHREE() {
            return THREE;
        }

        public int getFOUR() {
            return FOUR;
        }

        public int getFIVE() {
            return FIVE;
        }

        public int getSIX() {
            return SIX;
        }

        public int getSEVEN() {
            return SEVEN;
        }

        public int getEIGHT() {
            return EIGHT;
        }

        public int getNINE() {
            return NINE;
        }

        public int getTEN() {
            return TEN;
        }
    }
}
