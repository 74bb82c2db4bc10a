package com.almevel.entity;

/**
 * 老师端知识点分析:一个知识点的平均得分率
 */
public class KnowLedgeStatisticsInfo {

    private String knowledgeName;
    private String avgRate;
    private boolean checked;

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public String getAvgRate() {
        return avgRate;
    }

    public boolean isChecked() {
        return checked;
    }
}
