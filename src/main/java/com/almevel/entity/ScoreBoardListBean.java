/*
 * Bundles a list of PointRanking entries, one separate PointRanking and a UserPoint. The three
 * fields are package-private, so classes in com.almevel.entity can read and write them without the
 * accessors.
 */
package com.almevel.entity;

import java.util.List;

public class ScoreBoardListBean {
    List<PointRanking> pointRank;
    PointRanking pointRanking;
    UserPoint user;

    public List<PointRanking> getPointRank() {
        return pointRank;
    }

    public PointRanking getPointRanking() {
        return pointRanking;
    }

    public UserPoint getUser() {
        return user;
    }

    public void setPointRank(List<PointRanking> pointRank) {
        this.pointRank = pointRank;
    }

    public void setPointRanking(PointRanking pointRanking) {
        this.pointRanking = pointRanking;
    }

    public void setUser(UserPoint user) {
        this.user = user;
    }
}
