/*
 * Holds one score rate with its time, both as unparsed strings kept exactly as set, with no
 * parsing or validation.
 */
package com.almevel.entity;

public class StudentTrend {
    private String scoreRate;
    private String time;

    public String getScoreRate() {
        return scoreRate;
    }

    public String getTime() {
        return time;
    }

    public void setScoreRate(String scoreRate) {
        this.scoreRate = scoreRate;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
