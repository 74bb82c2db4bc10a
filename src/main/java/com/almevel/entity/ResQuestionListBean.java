package com.almevel.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ResQuestionListBean implements Serializable {

    public boolean isChecked;
    private String analysis;
    private String answer;
    private List<String> answerList;
    private List<Attach> attachments;
    private int bgResouseId;
    private String chapterId;
    private List<ChoiceListBean> choiceList;
    private String content;
    private QustionsAnswers doingAnswers;
    private FillAttribute fillAttribute;
    private String filterType;
    private String id;
    private BigDecimal percent_a;
    private BigDecimal percent_b;
    private BigDecimal percent_c;
    private BigDecimal percent_d;
    private BigDecimal percent_e;
    private String percent_error;
    private String pointId;
    private String pointString;
    private int position;
    private String questionId;
    private List<ResQuestionListBean> questionList;
    private String questionNum;
    private String questionType;
    private String questionTypeName;
    private float scoreTotal;
    private String scoreTotalStr;
    private String select_answer;
    private String source;
    private String studentAnswer;
    private List<StudentBlankAnswerVO> studentBlankAnswerVOs;
    private float studentScore;
    private String subjectId;
    private SubjectiveAttribute subjectiveAttribute;
    private String type;
    private int typeInt;
    private String typeString;
    private String uid;
    private String url;
    private int usedTime;
    private boolean correcting;
    private long startTime;
    private long endTime;

    public String getAnalysis() {
        return analysis;
    }

    public String getAnswer() {
        return answer;
    }

    public List<String> getAnswerList() {
        return answerList;
    }

    public List<Attach> getAttachments() {
        return attachments;
    }

    public int getBgResouseId() {
        return bgResouseId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public List<ChoiceListBean> getChoiceList() {
        return choiceList;
    }

    public String getContent() {
        return content;
    }

    public QustionsAnswers getDoingAnswers() {
        return doingAnswers;
    }

    public void setDoingAnswers(QustionsAnswers doingAnswers) {
        this.doingAnswers = doingAnswers;
    }

    public FillAttribute getFillAttribute() {
        return fillAttribute;
    }

    public String getFilterType() {
        return filterType;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public String getId() {
        return id;
    }

    public BigDecimal getPercent_a() {
        return percent_a;
    }

    public BigDecimal getPercent_b() {
        return percent_b;
    }

    public BigDecimal getPercent_c() {
        return percent_c;
    }

    public BigDecimal getPercent_d() {
        return percent_d;
    }

    public BigDecimal getPercent_e() {
        return percent_e;
    }

    public String getPercent_error() {
        return percent_error;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getPointString() {
        return pointString;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getQuestionId() {
        return questionId;
    }

    public List<ResQuestionListBean> getQuestionList() {
        return questionList;
    }

    public String getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(String questionNum) {
        this.questionNum = questionNum;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getQuestionTypeName() {
        return questionTypeName;
    }

    public float getScoreTotal() {
        return scoreTotal;
    }

    public void setScoreTotal(float scoreTotal) {
        this.scoreTotal = scoreTotal;
    }

    public String getScoreTotalStr() {
        return scoreTotalStr;
    }

    public String getSelect_answer() {
        return select_answer;
    }

    public String getSource() {
        return source;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public List<StudentBlankAnswerVO> getStudentBlankAnswerVOs() {
        return studentBlankAnswerVOs;
    }

    public float getStudentScore() {
        return studentScore;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public SubjectiveAttribute getSubjectiveAttribute() {
        return subjectiveAttribute;
    }

    public String getType() {
        return type;
    }

    public int getTypeInt() {
        return typeInt;
    }

    public String getTypeString() {
        return typeString;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public int getUsedTime() {
        return usedTime;
    }

    public boolean isCorrecting() {
        return correcting;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public static class ChoiceListBean implements Serializable {
        private int checkedCount;
        private String checkedStudent;
        private boolean isChecked;
        private String option;
        private String value;

        public int getCheckedCount() {
            return checkedCount;
        }

        public String getCheckedStudent() {
            return checkedStudent;
        }

        public boolean getIsChecked() {
            return isChecked;
        }

        public String getOption() {
            return option;
        }

        public String getValue() {
            return value;
        }

    }

    public static class Attach implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

    }

    public static class StudentBlankAnswerVO implements Serializable {
        private String singleAnswer;
        private String singleStatus;

        public String getSingleAnswer() {
            return singleAnswer;
        }

        public String getSingleStatus() {
            return singleStatus;
        }

    }

    /** 填空/选择/判断题的答题统计: 答对与答错的学生名单和人数 */
    public static class FillAttribute implements Serializable {
        private String successStudent;
        private int successCount;
        private String errorStudent;
        private int errorCount;

        public String getSuccessStudent() {
            return successStudent;
        }

        public int getSuccessCount() {
            return successCount;
        }

        public String getErrorStudent() {
            return errorStudent;
        }

        public int getErrorCount() {
            return errorCount;
        }
    }

    /** 主观题的批改统计: 已批改与未批改人数 */
    public static class SubjectiveAttribute implements Serializable {
        private int markingCount;
        private int noMarkingCount;

        public int getMarkingCount() {
            return markingCount;
        }

        public int getNoMarkingCount() {
            return noMarkingCount;
        }
    }
}
