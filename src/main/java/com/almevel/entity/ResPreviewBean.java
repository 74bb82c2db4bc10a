/*
 * Groups a few preview values for one item: the faId and favorites strings, an int likeTime that
 * defaults to 0, and one comment entry. Unlike ResModel it is not Serializable, and its accessors
 * only store and return values.
 */
package com.almevel.entity;

public class ResPreviewBean
{
    private String faId;
    private String favorites;
    private int likeTime;
    private ResCommentContentBean myComment;
    
    public String getFaId()
    {
        return faId;
    }
    public String getFavorites()
    {
        return favorites;
    }
    public int getLikeTime()
    {
        return likeTime;
    }
    public ResCommentContentBean getMyComment()
    {
        return myComment;
    }
    public void setFaId(String faId)
    {
        this.faId = faId;
    }
    public void setFavorites(String favorites)
    {
        this.favorites = favorites;
    }
    public void setLikeTime(int likeTime)
    {
        this.likeTime = likeTime;
    }
    public void setMyComment(ResCommentContentBean myComment)
    {
        this.myComment = myComment;
    }
    
}
