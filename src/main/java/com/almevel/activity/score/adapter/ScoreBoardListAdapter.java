/*
 * Feeds a ListView with a ranking of people, one row per PointRanking in list order. getView
 * inflates a row only when no recycled view is offered and keeps the bound holder in the view's
 * tag, then fills in rank, name, school and points. The first three positions show medal drawables
 * instead of a number.
 */
package com.almevel.activity.score.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.entity.PointRanking;

import java.util.List;

public class ScoreBoardListAdapter extends BaseAdapter {
    private Context context;

    private List<PointRanking> rankings;

    public ScoreBoardListAdapter(Context context, List<PointRanking> rankings) {
        this.context = context;
        this.rankings = rankings;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        return null != rankings ? rankings.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return rankings.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position; rows carry no stable identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_score_board, null);
            holder = new ViewHolder(convertView);
            // The tag carries the holder, so a recycled view reuses its bound TextViews instead of
            // looking them up again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        PointRanking ranking = rankings.get(position);

        // Every branch sets the number's background, its text and the score colour, so a recycled
        // row that last showed a top-three position, or a lower one, keeps nothing stale.
        if (position == 0) {
            holder.score_board_no_tv.setBackgroundResource(R.drawable.icon_score_one);
            holder.score_board_score_tv.setTextColor(context.getResources().getColorStateList(R.color.add_score_color));
            holder.score_board_no_tv.setText("");
        } else if (position == 1) {
            holder.score_board_no_tv.setBackgroundResource(R.drawable.icon_score_two);
            holder.score_board_score_tv.setTextColor(context.getResources().getColorStateList(R.color.add_score_color));
            holder.score_board_no_tv.setText("");
        } else if (position == 2) {
            holder.score_board_no_tv.setBackgroundResource(R.drawable.icon_score_three);
            holder.score_board_score_tv.setTextColor(context.getResources().getColorStateList(R.color.add_score_color));
            holder.score_board_no_tv.setText("");
        } else {
            holder.score_board_score_tv.setTextColor(context.getResources().getColorStateList(R.color.minus_score_color));
            holder.score_board_no_tv.setBackgroundResource(R.color.transparent);
            // Ranks are one-based: position 3 shows "4".
            holder.score_board_no_tv.setText((position + 1) + "");
        }

        holder.score_board_name_tv.setText(ranking.getPersonName());

        holder.score_board_school_tv.setText(ranking.getSchoolName());

        // String concatenation turns the point value into its text form, whatever its numeric
        // type.
        holder.score_board_score_tv.setText("" + ranking.getCurrPoint());

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.score_board_no_tv)
        TextView score_board_no_tv;
        @Bind(R.id.score_board_name_tv)
        TextView score_board_name_tv;
        @Bind(R.id.score_board_school_tv)
        TextView score_board_school_tv;
        @Bind(R.id.score_board_score_tv)
        TextView score_board_score_tv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
