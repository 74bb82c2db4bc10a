/*
 * Lists classes for a selection dialog, with one TextView row per ClassesBean. It marks only the
 * row at selectedPosition as selected. A null class list is shown as an empty list.
 * setSelectedPosition moves the highlight and redraws the list.
 */
package com.almevel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.entity.ClassesBean;

import java.util.List;

public class DialogTeaSelectClassAdapter extends BaseAdapter {

    private List<ClassesBean> classes;
    private Context context;
    /**
     * Starts at 0, so the first class is highlighted until setSelectedPosition is called. The
     * value is never checked against the list size.
     */
    private int selectedPosition = 0;

    public DialogTeaSelectClassAdapter(Context context, List<ClassesBean> classes) {
        this.context = context;
        this.classes = classes;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public ClassesBean getClassAt(int position) {
        if (classes == null) return null;
        return classes.get(position);
    }

    @Override
    public int getCount() {
        return classes == null ? 0 : classes.size();
    }

    @Override
    public Object getItem(int position) {
        return getClassAt(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_dialog_tea_select_class, null);
            holder = new ViewHolder(convertView);
        } else {
            // A recycled row already carries its ViewHolder as its tag, because the ViewHolder
            // constructor sets it.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.classNameTv.setText(getClassAt(position).getClassName());
        // Rows are recycled, so the selected state is set in both branches. Otherwise a reused row
        // could keep a highlight from another position.
        if (selectedPosition == position) {
            holder.classNameTv.setSelected(true);
        } else {
            holder.classNameTv.setSelected(false);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.item_dialog_class_name_tv)
        TextView classNameTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
