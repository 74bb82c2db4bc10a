package com.almevel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.entity.StudentAnalysisDetail;

import java.util.List;

/**
 * 学生知识点掌握列表：知识点、做题数、答对数、正确率。
 */
public class KnowledgePointAdapter extends BaseAdapter {

    private List<StudentAnalysisDetail.ListBean> points;

    public KnowledgePointAdapter(List<StudentAnalysisDetail.ListBean> points) {
        this.points = points;
    }

    @Override
    public int getCount() {
        return points == null ? 0 : points.size();
    }

    @Override
    public Object getItem(int position) {
        return points.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_knowledge_point, null);
        }
        StudentAnalysisDetail.ListBean point = points.get(position);
        ((TextView) convertView.findViewById(R.id.point_name_tv)).setText(point.getKnowledgeName());
        ((TextView) convertView.findViewById(R.id.point_exe_count_tv)).setText(point.getExeCount());
        ((TextView) convertView.findViewById(R.id.point_correct_count_tv)).setText(point.getCorrectCount());
        ((TextView) convertView.findViewById(R.id.point_correct_rate_tv)).setText(point.getCorrectRate());
        return convertView;
    }
}
