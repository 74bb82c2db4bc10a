/*
 * Copies the values of a DataBean map into a new list in the map's iteration order. It returns
 * null, not an empty list, when the map is null or empty.
 */
package com.almevel.utils;

import com.almevel.entity.DataBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataBeanUtils {

    public static List<DataBean> valuesToList(Map<String, DataBean> dataBeanMap){
        List<DataBean> dataBeanList = null;
        if (dataBeanMap == null || dataBeanMap.size() == 0){
            return null;
        }

        dataBeanList = new ArrayList<DataBean>();
        for (DataBean dataBean: dataBeanMap.values()){
            dataBeanList.add(dataBean);
        }

        return dataBeanList;
    }

}
