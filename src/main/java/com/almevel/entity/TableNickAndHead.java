/*
 * Stores a related user's nickname, avatar URL and an int type as a LitePal row, tagged with the
 * owner's uid and a refresh timestamp. Values are plain storage with no validation.
 */
package com.almevel.entity;

import org.litepal.crud.DataSupport;

/**
 * 功能 ： 相关用户的角色名称和头像数据库表类型
 */

public class TableNickAndHead extends DataSupport{
    private String userId;
    private String headUrl;
    private String nickName;
    /**
     * An int with no named constants here; it defaults to 0 when never set, so an unset type looks
     * the same as an explicit 0.
     */
    private int type;
    private String myUid;//自己的uid
    /**
     * A long whose unit isn't fixed by this class; it is 0 until setUpDateTime is called.
     */
    private long upDateTime;//数据更新时间

    public String getHeadUrl() {
        return headUrl;
    }

    public String getMyUid() {
        return myUid;
    }

    public String getNickName() {
        return nickName;
    }

    public int getType() {
        return type;
    }

    public long getUpDateTime() {
        return upDateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setMyUid(String myUid) {
        this.myUid = myUid;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpDateTime(long upDateTime) {
        this.upDateTime = upDateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Public and read or written directly rather than through accessors; a new instance starts at
     * false.
     */
    public boolean isCheck;
}
