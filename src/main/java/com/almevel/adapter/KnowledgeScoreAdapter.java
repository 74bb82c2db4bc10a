/*
 * Lists knowledge-point mastery records. Each row shows the point's name, the personal correct
 * rate and the class correct rate, with "%" appended to both rates. Rows reuse a holder that
 * caches the three text views.
 */
package com.almevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.entity.AnalyDetailInfo;

import java.util.List;

/**
 * 知识点掌握情况
 */
public class KnowledgeScoreAdapter extends BaseAdapter {
    private Context context;
    private List<AnalyDetailInfo.GetKnowledgeScoreInfoBean> items;

    public KnowledgeScoreAdapter(Context context, List<AnalyDetailInfo.GetKnowledgeScoreInfoBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // items must be non-null, because its size is read directly.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicHolder holder;
        if (convertView == null) {
            holder = new TopicHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_a_topic_item, null);

            holder.rankView = (TextView) convertView.findViewById(R.id.rank_position);
            holder.mineView = (TextView) convertView.findViewById(R.id.score_mine);
            holder.averageView = (TextView) convertView.findViewById(R.id.score_average);

            convertView.setTag(holder);
        } else {
            holder = (TopicHolder) convertView.getTag();
        }
        // rankView holds the knowledge point's name, not a rank.
        holder.rankView.setText(items.get(position).getKnowledgeName());
        // The raw value gets "%" appended; for example, 85 shows as "85%".
        holder.mineView.setText(items.get(position).getPersonCorrectRate() + "%");
        holder.averageView.setText(items.get(position).getClassCorrectRate() + "%");
        return convertView;
    }

    class TopicHolder {
        public TextView rankView;
        public TextView mineView;
        public TextView averageView;
    }
}
