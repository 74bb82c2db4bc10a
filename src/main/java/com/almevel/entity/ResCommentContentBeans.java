/*
 * Holds a list of comment entries plus one separate entry named myComment; the accessors only
 * store and return references, and unset fields stay null.
 */
package com.almevel.entity;

import java.util.List;

public class ResCommentContentBeans
{
    private List<ResCommentContentBean> commentList;
    private ResCommentContentBean myComment;

    public List<ResCommentContentBean> getCommentList()
    {
        return commentList;
    }

    public ResCommentContentBean getMyComment()
    {
        return myComment;
    }

    public void setCommentList(List<ResCommentContentBean> commentList)
    {
        this.commentList = commentList;
    }

    public void setMyComment(ResCommentContentBean myComment)
    {
        this.myComment = myComment;
    }
}
