/*
 * Groups a list of DataBean entries under one category code and its display name, and defines
 * string constants for T-prefixed type codes and two C-prefixed codes.
 */
package com.almevel.entity;

import java.io.Serializable;
import java.util.List;

public class ResourseInfo implements Serializable{
    private String category;
    private String categoryName;
    private List<DataBean> data;
    /**
     * These constants are String objects, so comparing a code read from data against them needs
     * equals(), since == only matches the very same instance.
     */
    public static final String PPT="T001";//ppt
    public static final String WORD="T002";//word
    public static final String VADIO="T003";//视频
    public static final String SOUND="T004";//音频
    public static final String IMG="T005";//图片
    public static final String OTHER="T006";//其它
    public static final String PDF="T007";//pdf
    public static final String TXT="T008";//txt
    public static final String ECXEL="T009";//excel
    public static final String WKJ="T010";//微课件
    public static final String EXERCISE="C005";//练习
    public static final String EXERCISEPACHEG="C007";//练习包
    
    public String getCategory() {
        return category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }
}
