/*
 * Groups a list of question entries under a title and a type, with score and maxScore ints that
 * default to 0, and is serializable as a whole. The list starts as an empty ArrayList, so
 * getmDatas is non-null until setmDatas replaces it. The getter returns that list itself, so
 * callers can fill it in place.
 */
package com.almevel.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResQuestionListBeans implements Serializable
{
    /**
     * Serializing this object also serializes each element, so it succeeds only if every
     * ResQuestionListBean held here is serializable.
     */
    private List<ResQuestionListBean> mDatas = new ArrayList<ResQuestionListBean>();
    private String title;
    private String type;
    private int score;
    private int maxScore;

    public ResQuestionListBeans()
    {
        super();
    }

    public ResQuestionListBeans(String title)
    {
        super();
        this.title = title;
    }

    public int getMaxScore()
    {
        return maxScore;
    }

    public int getScore()
    {
        return score;
    }

    public String getTitle()
    {
        return title;
    }

    public String getType()
    {
        return type;
    }

    public List<ResQuestionListBean> getmDatas()
    {
        return mDatas;
    }
    
    public void setMaxScore(int maxScore)
    {
        this.maxScore = maxScore;
    }
    
    public void setScore(int score)
    {
        this.score = score;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setmDatas(List<ResQuestionListBean> mDatas)
    {
        this.mDatas = mDatas;
    }
}
