package com.almevel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.almevel.entity.PeriodBean;

import java.util.List;

/**
 * 备课的课时列表：课时名称和创建时间
 */
public class PeriodAdapter extends BaseAdapter {

    private Context context;
    private List<PeriodBean> periods;

    public PeriodAdapter(Context context, List<PeriodBean> periods) {
        this.context = context;
        this.periods = periods;
    }

    @Override
    public int getCount() {
        return periods == null ? 0 : periods.size();
    }

    @Override
    public Object getItem(int position) {
        return periods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, android.R.layout.simple_list_item_2, null);
        }
        PeriodBean bean = periods.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.getPNAME());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(bean.getPCREATETIME());
        return convertView;
    }
}
