package com.almevel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.entity.SchoolYearBean;

import java.util.List;

/**
 * 学年选择网格:选中的一格用主色底、白字显示
 */
public class SemesterAdapter extends BaseAdapter {

    private Context context;
    private List<SchoolYearBean> schoolYears;
    private int selection = -1;

    public SemesterAdapter(Context context, List<SchoolYearBean> schoolYears) {
        this.context = context;
        this.schoolYears = schoolYears;
    }

    public void setSelection(int position) {
        this.selection = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return schoolYears == null ? 0 : schoolYears.size();
    }

    @Override
    public Object getItem(int position) {
        return schoolYears.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_semester, null);
        }
        TextView textView = convertView.findViewById(R.id.semester_tv);
        textView.setText(schoolYears.get(position).getStudyYearDesc());
        boolean selected = position == selection;
        textView.setBackgroundColor(context.getResources().getColor(selected ? R.color.maincolor : R.color.white));
        textView.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.black_70));
        return convertView;
    }
}
