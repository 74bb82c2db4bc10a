/*
 * Lists point changes, one row per ScoreBean, each showing the event, its time and a signed point
 * value coloured by its sign. Rows are recycled through the ViewHolder kept in the view's tag, and
 * every field is rewritten on each call.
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
import com.almevel.entity.ScoreBean;

import java.util.List;

public class ScoreDetaliListAdapter extends BaseAdapter {
    private Context context;

    private List<ScoreBean> beans;

    public ScoreDetaliListAdapter(Context context, List<ScoreBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return null == beans ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_score_detail, null);
            holder = new ViewHolder(convertView);
            // Storing the holder lets later calls with this recycled view skip the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        ScoreBean bean = beans.get(position);
        holder.score_detail_des_tv.setText(bean.getEvent());
        holder.score_detail_date_tv.setText(bean.getCreateTime());

        // Negative values carry their own minus sign from %d, so only the other branch adds one:
        // -5 shows "-5", 3 shows "+3" and 0 shows "+0" in the add colour.
        if (bean.getPoint() < 0) {
            holder.score_detail_score_tv.setTextColor(context.getResources().getColorStateList(R.color.minus_score_color));
            holder.score_detail_score_tv.setText(String.format("%d", bean.getPoint()));
        } else {
            holder.score_detail_score_tv.setTextColor(context.getResources().getColorStateList(R.color.add_score_color));
            holder.score_detail_score_tv.setText(String.format("+%d", bean.getPoint()));
        }
        return convertView;
    }

    /**
     * Holder for one detail row, bound by ButterKnife when it is constructed.
     */
    static class ViewHolder {
        @Bind(R.id.score_detail_des_tv)
        TextView score_detail_des_tv;
        @Bind(R.id.score_detail_score_tv)
        TextView score_detail_score_tv;
        @Bind(R.id.score_detail_date_tv)
        TextView score_detail_date_tv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
