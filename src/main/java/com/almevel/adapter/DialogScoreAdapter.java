package com.almevel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.su.zhaorui.R;

/**
 * 分数选择表格：第 position 格显示 position + 1 分，当前分数的格子高亮。
 */
public class DialogScoreAdapter extends BaseAdapter {

    private Context context;
    private int scoreCount;
    private int currentScore;

    public DialogScoreAdapter(Context context, int scoreCount, int currentScore) {
        this.context = context;
        this.scoreCount = scoreCount;
        this.currentScore = currentScore;
    }

    @Override
    public int getCount() {
        return scoreCount;
    }

    @Override
    public Object getItem(int position) {
        return position + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_dialog_score, null);
        }
        TextView scoreTv = convertView.findViewById(R.id.item_score_tv);
        scoreTv.setText(String.valueOf(position + 1));
        scoreTv.setSelected(position + 1 == currentScore);
        return convertView;
    }
}
