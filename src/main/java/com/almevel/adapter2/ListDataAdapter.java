/*
 * BaseAdapter holding its items in a public field that subclasses read directly; it supplies the
 * count and item lookup and leaves row views to subclasses.
 */
package com.almevel.adapter2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 简单的数据和、holder分离、接口化的adapter基类
 */

public class ListDataAdapter<ITEMBEANTYPE> extends BaseAdapter {

    public List<ITEMBEANTYPE> items;

    public ListDataAdapter(List<ITEMBEANTYPE> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of an exception.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 重写getView
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
