/*
 * Ranks students in a list with one row each for a place number, name and percentage. The first
 * three places show a medal image instead of the number. Each student's position in the list is
 * taken as the rank, so the list's order decides the places shown. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.almevel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.entity.Student;

import java.util.List;

public class LookStudentAdapter extends BaseAdapter {

    private List<Student> students;
    private Context context;

    public LookStudentAdapter(Context context, List<Student> students) {
        this.context = context;
        this.students = students;
    }

    @Override
    public int getCount() {
        return students == null ? 0 : students.size();
    }

    @Override
    public Object getItem(int position) {
        return students.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_look_student, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Student student = students.get(position);
        // Places 1 to 9 get a leading zero: position 0 shows 01 and position 8 shows 09, while
        // position 9 shows 10 without padding.
        if (position < 9) {
            holder.number.setText("0" + (position + 1));
        } else {
            holder.number.setText("" + (position + 1));
        }
        holder.name.setText(student.getName());
        // getPercent's value is printed as text followed by %, so 75 shows as 75%.
        holder.percent.setText(student.getPercent() + "%");
        // Both views get their visibility on every branch because a recycled medal row may now
        // hold a numbered place, or the reverse. The number text is set above even when it ends up
        // hidden.
        switch (position) {
            case 0:
                holder.iv.setBackgroundResource(R.drawable.gold_medal);
                holder.iv.setVisibility(View.VISIBLE);
                holder.number.setVisibility(View.GONE);
                break;
            case 1:
                holder.iv.setBackgroundResource(R.drawable.gold_medal2);
                holder.iv.setVisibility(View.VISIBLE);
                holder.number.setVisibility(View.GONE);
                break;
            case 2:
                holder.iv.setBackgroundResource(R.drawable.gold_medal3);
                holder.iv.setVisibility(View.VISIBLE);
                holder.number.setVisibility(View.GONE);
                break;
            default:
                holder.iv.setVisibility(View.GONE);
                holder.number.setVisibility(View.VISIBLE);
                break;
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.number)
        TextView number;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.percent)
        TextView percent;
        @Bind(R.id.iv)
        ImageView iv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
