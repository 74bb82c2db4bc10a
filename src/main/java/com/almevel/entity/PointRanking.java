/*
 * Holds one row of a points ranking: position, person, school, area, user id and current points.
 */
package com.almevel.entity;

/**
 * 积分排行榜
 */
public class PointRanking {

    /**
     * rowNum is stored as given, not computed here. Both int fields read 0 if never set, so a
     * missing rank looks like rank 0.
     */
    private int rowNum;
    private String schoolName;
    private String personName;
    /**
     * Row order comes from whoever fills the list; nothing here sorts by currPoint.
     */
    private int currPoint;
    private String areaName;
    private String userId;

    public String getAreaName() {
        return areaName;
    }

    public int getCurrPoint() {
        return currPoint;
    }

    public String getPersonName() {
        return personName;
    }

    public int getRowNum() {
        return rowNum;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCurrPoint(int currPoint) {
        this.currPoint = currPoint;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setRowNum(int rowNum) {
        this.rowNum = rowNum;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
