package com.almevel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.entity.ClassesBean;

import java.util.List;

/**
 * 布置任务时的班级列表：勾选即发给全班（taskSendChecked 1），取消为不发（0），
 * 点行另选小组成员（2）；显示已选人数/班级人数。子类在 onClassChecked 中处理勾选。
 */
public class ClassCheckAdapter extends BaseAdapter {

    private Context context;
    private List<ClassesBean> classes;

    public ClassCheckAdapter(Context context, List<ClassesBean> classes) {
        this.context = context;
        this.classes = classes;
    }

    public void setClasses(List<ClassesBean> classes) {
        this.classes = classes;
    }

    /**
     * 勾选状态改变后调用；position 为列表行，index 为班级在列表中的下标（两者相同）。
     */
    public void onClassChecked(CompoundButton v, boolean checked, int position, int index) {
        classes.get(index).setTaskSendChecked(checked ? 1 : 0);
    }

    @Override
    public int getCount() {
        return classes == null ? 0 : classes.size();
    }

    @Override
    public Object getItem(int position) {
        return classes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_class_check, null);
        }
        ClassesBean bean = classes.get(position);
        CheckBox checkBox = convertView.findViewById(R.id.class_check_cb);
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(bean.getTaskSendChecked() != 0);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onClassChecked(buttonView, isChecked, position, position);
                notifyDataSetChanged();
            }
        });
        ((TextView) convertView.findViewById(R.id.class_name_tv)).setText(bean.getGradeClassName());
        ((TextView) convertView.findViewById(R.id.class_count_tv))
                .setText(bean.getChooseCount() + "/" + bean.getStudentCount() + "人");
        return convertView;
    }
}
