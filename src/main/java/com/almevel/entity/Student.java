package com.almevel.entity;

/**
 * 排行榜中的学生:姓名和百分比(不带 % 号)
 */
public class Student {

    private String name;
    private String percent;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }
}
