/*
 * Shows a class ranking of task detail records as rows of student name, correct rate and rank. The
 * logged-in user is read once when the adapter is built, and that student's row has its name drawn
 * in red. Rows reuse a holder that also remembers the layout's default name color.
 */
package com.almevel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.activity.MyApplication;
import com.almevel.entity.TaskTeacherModelDetails;
import com.almevel.entity.User;

import java.util.List;

/**
 * 班级排名
 */
public class ClassRankAdapter extends BaseAdapter {

    Context context;
    private final List<TaskTeacherModelDetails> details;
    private User currentUser;

    public ClassRankAdapter(Context context, List<TaskTeacherModelDetails> details) {
        this.context = context;
        this.details = details;
        // Read once here, so a later change of the logged-in user is not reflected until a new
        // adapter is built.
        currentUser = MyApplication.getUser(context);
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankHolder holder;
        if (convertView == null) {
            holder = new RankHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_class_rank, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_tv_class_rank_item);
            // Records the layout's default name color at inflation, so rows for other students can
            // be reset after a recycled view was colored red.
            holder.nameColor = holder.nameView.getCurrentTextColor();
            holder.markView = (TextView) convertView.findViewById(R.id.mark_tv_class_rank_item);
            holder.rankView = (TextView) convertView.findViewById(R.id.name_tv_class_rank);
            convertView.setTag(holder);
        } else {
            holder = (RankHolder) convertView.getTag();
        }
        TaskTeacherModelDetails bean = details.get(position);
        holder.nameView.setText(details.get(position).getStudentName());
        // getUid must be non-null. The else branch restores the saved color, because recycling
        // could otherwise leave red on another student's row.
        if (currentUser.getUid().equals(bean.getStudentId())) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.nameView.setTextColor(holder.nameColor);
        }
        // A null or empty correct rate shows as "0%"; any other value is shown as given.
        holder.markView.setText(TextUtils.isEmpty(details.get(position).getCorrectRate()) ? "0%"
                : details.get(position).getCorrectRate());
        // getScoreRank takes precedence. When it is empty, the numeric getRankClass is shown
        // instead; for example, rankClass 3 shows "3".
        if (TextUtils.isEmpty(details.get(position).getScoreRank())) {
            holder.rankView.setText(details.get(position).getRankClass() + "");
        } else {
            holder.rankView.setText(details.get(position).getScoreRank());
        }

        return convertView;
    }

    class RankHolder {
        TextView nameView;
        int nameColor;
        TextView markView;
        TextView rankView;
    }
}
