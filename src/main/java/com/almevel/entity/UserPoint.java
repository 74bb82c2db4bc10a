package com.almevel.entity;

import java.io.Serializable;

/**
 * 积分榜里当前用户自己的积分(没有排名时显示)。
 */
public class UserPoint implements Serializable {

    private int currPoint;

    public int getCurrPoint() {
        return currPoint;
    }
}
