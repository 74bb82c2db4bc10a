/*
 * Backs a RecyclerView of students, with one row per list entry showing the award count and a head
 * view built from user number, real name and head path. onCreateViewHolder inflates the row and
 * wraps it in a CustomViewHolder, which binds its views and listens for row clicks.
 * onBindViewHolder then fills those views for a position.
 */
package com.almevel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.entity.RandomStudentBean;
import com.almevel.utils.OnItemClickListener;
import com.almevel.views.HeadView;

import java.util.List;

public class TeachingStudentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RandomStudentBean> students;
    private LayoutInflater inflater;
    private OnItemClickListener clickListener;

    private Context context;


    public TeachingStudentListAdapter(Context context, List<RandomStudentBean> students) {
        this.inflater = LayoutInflater.from(context);
        this.students = students;
        this.context = context;
    }


    public CustomViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row the parent's layout params;
        // RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_teaching_student_list, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // students must not be null, because it is dereferenced with no check.
        return students.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CustomViewHolder holder = (CustomViewHolder) viewHolder;
        // Appending "" turns the award into a String, so a numeric award is shown as text rather
        // than read as a string resource id.
        holder.count.setText(students.get(position).getAward() + "");
        holder.head.setUserInfo(students.get(position).getUserNo(), students.get(position).getRealName(),
                students.get(position).getHeadPath());
        holder.head.setTextSize(12);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.count)
        TextView count;
        @Bind(R.id.head)
        HeadView head;

        public CustomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // No click is reported while clickListener is null; otherwise the listener receives
            // the holder's layout position and the clicked view.
            if (clickListener != null) {
                clickListener.onItemClick(getLayoutPosition(), v);
            }
        }
    }


}
