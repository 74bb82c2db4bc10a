/*
 * Holds one resource comment with its id, text, like count and two star ratings, all as strings.
 */
package com.almevel.entity;

/**
 * 资源评论
 */
public class ResCommentBean {
    private String commentId;//":"00225d8e-8875-4697-ae8f-634a072e999b",
    private String content;//":"内容不错，但有点架构差距，建议补充技能性技巧！",
    /**
     * Count and star ratings are strings, e.g. "0" or "3". Parse them before adding or comparing;
     * Integer.parseInt throws NumberFormatException on non-numeric text.
     */
    private String like;//":"0",//点赞次数"
    private String starCX;//":"1",//创新星级
    private String starZL;//":"3"//质量星级

    public String getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public String getLike() {
        return like;
    }

    public String getStarCX() {
        return starCX;
    }

    public String getStarZL() {
        return starZL;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public void setStarCX(String starCX) {
        this.starCX = starCX;
    }

    public void setStarZL(String starZL) {
        this.starZL = starZL;
    }
}
