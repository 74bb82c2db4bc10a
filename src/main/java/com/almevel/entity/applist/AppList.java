package com.almevel.entity.applist;

import java.util.List;

/**
 * 应用列表接口(securitypolicy/getAppList)的一页结果
 */
public class AppList {

    private List<AppBean> datas;

    public List<AppBean> getDatas() {
        return datas;
    }

    public void setDatas(List<AppBean> datas) {
        this.datas = datas;
    }
}
