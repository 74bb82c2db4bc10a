/*
 * Holds one page of a paged result: the position and size counts, plus that page's
 * ResQuestionListBean items.
 */
package com.almevel.entity;

import java.util.List;

public class PackageNewBean {

    /**
     * curPage : 2
     * dataList : []
     * recordsPerpage : 3
     * totalPage : 5
     * totalRecords : 14
     */

    private int curPage;
    /**
     * The counts are stored as given; nothing derives totalPage from totalRecords and
     * recordsPerpage. The sample fits that rule: 14 records at 3 per page make 4 full pages and 1
     * partial, so 5. Counts never set read 0.
     */
    private int recordsPerpage;
    private int totalPage;
    private int totalRecords;
    private List<ResQuestionListBean> dataList;

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getRecordsPerpage() {
        return recordsPerpage;
    }

    public void setRecordsPerpage(int recordsPerpage) {
        this.recordsPerpage = recordsPerpage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    public List<ResQuestionListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<ResQuestionListBean> dataList) {
        this.dataList = dataList;
    }
}
