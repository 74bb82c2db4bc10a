/*
 * Holds one page of ScoreBean rows with the paging numbers total, pageNum and totalPage. The three
 * ints read 0 and rows reads null until set, so an unfilled instance looks like a page with
 * nothing in it.
 */
package com.almevel.entity;

import java.util.List;

public class ScoreListBean {
    List<ScoreBean> rows;
    private int total;
    private int pageNum;
    private int totalPage;

    public int getPageNum() {
        return pageNum;
    }

    public List<ScoreBean> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setRows(List<ScoreBean> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
