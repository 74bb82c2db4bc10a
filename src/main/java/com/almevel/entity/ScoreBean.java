package com.almevel.entity;

import java.io.Serializable;

public class ScoreBean implements Serializable {

    private String createTime;
    private String event;
    private int point;

    public String getCreateTime() {
        return createTime;
    }

    public String getEvent() {
        return event;
    }

    public int getPoint() {
        return point;
    }

}
