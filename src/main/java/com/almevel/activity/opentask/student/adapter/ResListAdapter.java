package com.almevel.activity.opentask.student.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.adapter.EClassResListAdapter;
import com.almevel.entity.DataBean;

import java.util.List;

/**
 * 开放作业附带资源的网格：文件类型图标加资源名。
 */
public class ResListAdapter extends BaseAdapter {
    private List<DataBean> resList;

    public ResListAdapter(List<DataBean> resList) {
        this.resList = resList;
    }

    @Override
    public int getCount() {
        return resList == null ? 0 : resList.size();
    }

    @Override
    public Object getItem(int position) {
        return resList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_task_res, parent, false);
        }
        DataBean bean = resList.get(position);
        ((ImageView) convertView.findViewById(R.id.item_open_task_res_iv)).setImageResource(EClassResListAdapter.getFileIcon(bean.getFileType()));
        ((TextView) convertView.findViewById(R.id.item_open_task_res_tv)).setText(bean.getName());
        return convertView;
    }
}
