package com.almevel.entity;

import java.util.List;

/**
 * 我的群组：加入的群和创建的群
 */
public class AllGroupBean {
    private List<GroupBean> addGroup;
    private List<GroupBean> createGroup;

    public List<GroupBean> getAddGroup() {
        return addGroup;
    }

    public List<GroupBean> getCreateGroup() {
        return createGroup;
    }
}
