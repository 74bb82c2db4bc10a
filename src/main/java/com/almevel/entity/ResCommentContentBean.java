/*
 * Holds one comment with its author details, text, reply, counts, two levels and a resource id and
 * type. Every accessor only reads or writes its field, so level ranges and type values are not
 * checked here.
 */
package com.almevel.entity;

import java.io.Serializable;

/**
 * 描述：资源评分bean
 */
public class ResCommentContentBean implements Serializable{

    /**
     * Counts are ints and read 0 when never set, so a missing count cannot be told apart from a
     * real zero.
     */
    private int dislikeTime ;	//不喜欢次数
    /**
     * A long with no unit fixed here; nothing in this class converts it to a date.
     */
    private long	     createTime	;		//创建时间
    /**
     * Setters accept any int, so a value outside the stated range, or 0 when unset, reaches
     * callers unchanged.
     */
    private int innovateLevel;	//创新等级，1-5分
    private String userHead;	//用户头像地址
    private String content;	//评论内容
    private String personName;	//用户姓名
    private String userName;
    private String reply;		//回复
    private String creator;	//创建者用户id
    /**
     * No default is assigned in this class, so resourceType is null until set.
     */
    private String resourceType;	//文件类型，磁盘资源：DISK（default） ，固定资源:FIXED 平台资源: PLATFORM


    /**
     * Where the field is absent it stays 0, the same as a comment with no likes.
     */
    private int likeTime;		//部分无此字段
    private int  qualityLevel;	//质量等级，1-5分

    /**
     * id and shareId are stored independently; this entry is tied to a resource only through
     * shareId.
     */
    private String id;
    private String shareId;	//资源id

    public int getDislikeTime() {
        return dislikeTime;
    }

    public void setDislikeTime(int dislikeTime) {
        this.dislikeTime = dislikeTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getInnovateLevel() {
        return innovateLevel;
    }

    public void setInnovateLevel(int innovateLevel) {
        this.innovateLevel = innovateLevel;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public int getLikeTime() {
        return likeTime;
    }

    public void setLikeTime(int likeTime) {
        this.likeTime = likeTime;
    }

    public int getQualityLevel() {
        return qualityLevel;
    }

    public void setQualityLevel(int qualityLevel) {
        this.qualityLevel = qualityLevel;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }
}
