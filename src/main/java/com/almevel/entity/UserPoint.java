package com.almevel.entity;

/**
 * 积分排行榜里当前用户的积分
 */
public class UserPoint {

    private int currPoint;

    public int getCurrPoint() {
        return currPoint;
    }
}
