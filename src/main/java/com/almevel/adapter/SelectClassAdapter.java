/*
 * Shows a list of classes, writing each ClassesBean's class name into the single text view of its
 * row. It reuses the item_subject_list row layout, inflating it only when no row is offered for
 * reuse and keeping the ViewHolder in the row's tag.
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

public class SelectClassAdapter extends BaseAdapter {
    private Context context;
    private List<ClassesBean> classList;

    public SelectClassAdapter(Context context, List<ClassesBean> classList) {
        this.context = context;
        this.classList = classList;
    }

    @Override
    public int getCount() {
        // A null list gives a count of 0, so the list shows no rows.
        return classList == null ? 0 : classList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; a row's ClassesBean can be reached only through the
        // list passed to the constructor.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_subject_list, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text view comes from the holder stored in the tag, so a recycled row is simply
        // overwritten with the class name at this position.
        holder.subjectNameTv.setText(classList.get(position).getClassName());
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.subject_name_tv)
        TextView subjectNameTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
