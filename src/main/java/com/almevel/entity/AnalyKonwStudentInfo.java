package com.almevel.entity;

/**
 * 学生端知识点分析:一个知识点的答题数、得分率和掌握程度
 */
public class AnalyKonwStudentInfo {

    private String knowledgeId;
    private String knowledgeName;
    private String exeCount;
    private String studentCorrectRate;
    private String classCorrectRate;
    private String level;
    /**
     * 是否被选中去提升(只在本地使用)
     */
    private boolean checked;

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public String getExeCount() {
        return exeCount;
    }

    public String getStudentCorrectRate() {
        return studentCorrectRate;
    }

    public String getClassCorrectRate() {
        return classCorrectRate;
    }

    public String getLevel() {
        return level;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
