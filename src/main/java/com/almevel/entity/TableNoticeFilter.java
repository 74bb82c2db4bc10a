package com.almevel.entity;

import org.litepal.crud.DataSupport;

/**
 * 消息免打扰列表（LitePal表）：userId是不提醒的用户或群
 */
public class TableNoticeFilter extends DataSupport {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
