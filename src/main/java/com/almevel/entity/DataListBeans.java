package com.almevel.entity;

import java.io.Serializable;
import java.util.List;

public class DataListBeans implements Serializable {

    private List<DataBean> dataList;

    public List<DataBean> getDataList() {
        return dataList;
    }

}
