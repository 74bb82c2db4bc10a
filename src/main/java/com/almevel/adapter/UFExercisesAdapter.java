/*
 * Lists exercise submissions in a BaseAdapter, one row per SubmitExList entry, showing its title,
 * class name and publish date, plus either a commit count or a score rate depending on mode.
 * getView inflates a row once; the ViewHolder constructor binds the views and stores itself as the
 * row's tag, which is how recycled rows find it again.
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
import com.almevel.entity.SubmitExList;
import com.almevel.utils.DateUtils;

import java.util.List;

public class UFExercisesAdapter extends BaseAdapter {
    private Context context;
    private List<SubmitExList> submitList;
    /**
     * Mode 2 shows the commit count against the total; any other value shows the score rate.
     */
    private int mode;
    /**
     * This is reassigned on every getView call, so it only holds the format of the last row drawn.
     */
    private String timeFormat;

    public UFExercisesAdapter(Context context, List<SubmitExList> submitList, int mode) {
        this.context = context;
        this.submitList = submitList;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return submitList == null ? 0 : submitList.size();
    }

    @Override
    public Object getItem(int position) {
        return submitList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_bj_exercises, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SubmitExList item = submitList.get(position);
        holder.exerciseName.setText(item.getTaskTilte());
        // The publish time is cut down from "yyyy-MM-dd HH:mm:ss" to "MM-dd" before being placed
        // into the time format string.
        String time =DateUtils.convertFormat("yyyy-MM-dd HH:mm:ss", "MM-dd", item.getPublishTime());
        String numberFormat;
        if (mode == 2) {// 已提交
            timeFormat = context.getResources().getString(R.string.tea_submit_issue_tv);
            numberFormat = context.getResources().getString(R.string.tea_submit_number_tv);
            // The format string gets two arguments, the commit count and then the total count.
            holder.number.setText(String.format(numberFormat, item.getCommitCount(), item.getTotalCount()));
            holder.number_hint.setText("提交");
        } else {//已完成
            timeFormat = context.getResources().getString(R.string.tea_submit_finished_tv);
            numberFormat = context.getResources().getString(R.string.tea_submit_rate_tv);
            // A null score rate is shown as "0 %"; otherwise the rate value is passed to the
            // format as is.
            holder.number.setText(String.format(numberFormat,item.getScoreRate()==null?"0 %": item.getScoreRate()));
            holder.number_hint.setText("得分率");
        }
        holder.time.setText(String.format(timeFormat, time));
        holder.bjName.setText(item.getClassName());
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.item_bj_exercise_name)
        TextView exerciseName;
        @Bind(R.id.item_bj_name)
        TextView bjName;
        @Bind(R.id.item_bj_number)
        TextView number;
        @Bind(R.id.number_hint)
        TextView number_hint;
        @Bind(R.id.item_bj_time)
        TextView time;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
            // Setting the tag here is what lets getView's recycled-row branch read the holder
            // back.
            v.setTag(this);
        }
    }
}
