/*
 * Backs a list of DataBean items, each row showing its name, question count and, when positive,
 * total score. getView inflates item_tea_set_exercises_layout only for a new row. The ViewHolder
 * constructor binds its views and stores itself as the row's tag, so recycled rows skip the
 * lookup.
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
import com.almevel.entity.DataBean;

import java.util.List;

public class TeacherExercisesListAdapter extends BaseAdapter {


    private Context context;
    private List<DataBean> beans;

    public TeacherExercisesListAdapter(Context context, List<DataBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    public DataBean getDataBean(int position) {
        // A null list yields null for any position. Otherwise List.get throws for a position
        // outside the list.
        return beans == null ? null : beans.get(position);
    }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        return getDataBean(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_tea_set_exercises_layout, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DataBean data = getDataBean(position);

        holder.titleText.setText(data.getName());
        // The count is followed by 道题目 (questions), e.g. 12 gives "12道题目".
        holder.count.setText(data.getQuestionCount() + "道题目");

        String st = context.getResources().getString(R.string.exercises_scores_text);
        // A score of zero or less hides the label. Setting visibility in both branches keeps a
        // recycled row from showing a stale score.
        if (data.getTotalScore() > 0) {
            holder.scoresTv.setVisibility(View.VISIBLE);
            // The resource string is used as a format pattern, with the score passed as a string
            // argument.
            holder.scoresTv.setText(String.format(st, data.getTotalScore() + ""));
        } else {
            holder.scoresTv.setVisibility(View.GONE);
        }

        return convertView;

    }

    static class ViewHolder {
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }

        @Bind(R.id.title_text)
        TextView titleText;

        @Bind(R.id.count)
        TextView count;

        @Bind(R.id.exercises_socres_tv)
        TextView scoresTv;
    }
}
