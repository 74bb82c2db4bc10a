/*
 * Lists a student's task notifications, one StuTaskMsgDetails per row. getView either reuses the
 * holder kept in a recycled row's tag or inflates item_stu_task_notification. It then fills a
 * title formatted from the subject and task name, the time text, a line formatted with the
 * teacher's name, and a status label. getStatusText turns the numeric status string into its
 * label, while getView picks the label's colour from the raw status text.
 */
package com.almevel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.entity.StuTaskMsgDetails;

import java.util.List;

/**
 * 学生任务通知推送适配器
 */
public class StuTaskNotificationAdapter extends BaseAdapter {
    private Context context;
    private List<StuTaskMsgDetails> detailsList;

    public StuTaskNotificationAdapter(Context context, List<StuTaskMsgDetails> detailsList) {
        this.context = context;
        this.detailsList = detailsList;
    }

    /**
     * 任务状态匹配
     */
    private String getStatusText(String status) {
        String val;
        // The text is parsed as a number first, so leading zeros do not matter: "4" and "004" both
        // give 进行中. A value that is not a number, or null, throws NumberFormatException; getView
        // calls this only after checking that the status is not empty.
        switch (Integer.parseInt(status)) {
            case 1:
                val = "未发布";
                break;
            case 2:
                val = "已发布";
                break;
            case 3:
                val = "未开始";
                break;
            case 4:
                val = "进行中";
                break;
            case 5:
                val = "已完成";
                break;
            case 6:
                val = "已删除";
                break;
            case 7:
                val = "已过期";
                break;
            case 8:
                val = "已终止";
                break;
            // Any number outside 1 to 8 falls back to the same label as 3.
            default:
                val = "未开始";
                break;
        }
        return val;
    }

    @Override
    public int getCount() {
        return detailsList == null ? 0 : detailsList.size();
    }

    @Override
    public Object getItem(int position) {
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
            convertView = View.inflate(context, R.layout.item_stu_task_notification, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StuTaskMsgDetails stuTaskMsgDetails = detailsList.get(position);
        //作业名称
        String sendContent = context.getResources().getString(R.string.stu_task_tile_text);
        //老师名称
        String sendName = context.getResources().getString(R.string.stu_content_text);

        // sendContent takes the subject name and then the task title as its two format arguments,
        // in that order; sendName takes only the teacher name.
        holder.taskTile.setText(String.format(sendContent, stuTaskMsgDetails.getSubjectName(), stuTaskMsgDetails.getTaskTile()));
        holder.formatTime.setText(stuTaskMsgDetails.getFormatTime());
        holder.studentContent.setText(String.format(sendName, stuTaskMsgDetails.getTeacherName()));
        if (!TextUtils.isEmpty(stuTaskMsgDetails.getStatus())) {
            holder.task_type.setText(getStatusText(stuTaskMsgDetails.getStatus()));
            // The colour compares the raw text, unlike the label, which uses the parsed number.
            // For example, "003" turns red_light, while "3" gets the same label 未开始 but stays
            // black_54.
            if ("003".equals(stuTaskMsgDetails.getStatus()) || "004".equals(stuTaskMsgDetails.getStatus())) {
                holder.task_type.setTextColor(context.getResources().getColor(R.color.red_light));
            } else {
                holder.task_type.setTextColor(context.getResources().getColor(R.color.black_54));
            }
        } else {
            // Clearing the label keeps a recycled row from showing the previous task's status; the
            // text colour is left as it was.
            holder.task_type.setText("");
        }
        return convertView;
    }

    static class ViewHolder {
        //作业名称
        @Bind(R.id.task_tile)
        TextView taskTile;
        //时间
        @Bind(R.id.format_time)
        TextView formatTime;
        //老师名
        @Bind(R.id.student_content)
        TextView studentContent;
        //任务状态
        @Bind(R.id.task_type)
        TextView task_type;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
