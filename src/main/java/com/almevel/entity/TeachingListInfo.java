package com.almevel.entity;

/**
 * 一条授课记录; 时间为毫秒时间戳
 */
public class TeachingListInfo {
    private long createDate;
    private long startDate;
    private long endDate;
    private String giveGrade;
    private String theme;
    private String accessoryUrl;

    public long getCreateDate() {
        return createDate;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public String getGiveGrade() {
        return giveGrade;
    }

    public String getTheme() {
        return theme;
    }

    public String getAccessoryUrl() {
        return accessoryUrl;
    }
}
