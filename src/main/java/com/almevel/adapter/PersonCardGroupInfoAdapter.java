package com.almevel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.almevel.entity.ClassGroupBean;

import java.util.List;

/**
 * 名片页:学生所在的班级小组,每行一个小组名
 */
public class PersonCardGroupInfoAdapter extends BaseAdapter {

    private Context context;
    private List<ClassGroupBean> groups;

    public PersonCardGroupInfoAdapter(Context context, List<ClassGroupBean> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, android.R.layout.simple_list_item_1, null);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(groups.get(position).getGroupName());
        return convertView;
    }
}
