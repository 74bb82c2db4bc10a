/*
 * Lists one row per question, showing the question number, the class score rate and the student's
 * score rate, each rate with "%" appended. A null list gives zero rows, and a view holder lets
 * scrolled-off rows be reused.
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

public class QuestionScoreAdapter extends BaseAdapter {

    private List<AnalyDetailInfo.QuestionScoreinfoBean> questionScores;
    private Context context;

    public QuestionScoreAdapter(Context context, List<AnalyDetailInfo.QuestionScoreinfoBean> questionScores) {
        this.context = context;
        this.questionScores = questionScores;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never calls getView or getItem on it.
        return questionScores == null ? 0 : questionScores.size();
    }

    @Override
    public Object getItem(int position) {
        // Called only for positions below getCount, which implies a non-null list.
        return questionScores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScoreViewHolder holder;

        // Rows are rebound from the holder on reuse, so all three texts are set on every call
        // below.
        if (convertView == null) {
            holder = new ScoreViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_a_topic_item, null);
            holder.rankText = (TextView) convertView.findViewById(R.id.rank_position);
            holder.mineScoreText = (TextView) convertView.findViewById(R.id.score_mine);
            holder.averageScoreText = (TextView) convertView.findViewById(R.id.score_average);
            convertView.setTag(holder);
        } else {
            holder = (ScoreViewHolder) convertView.getTag();
        }

        // Concatenating with an empty string turns the value into a String before setText.
        holder.rankText.setText("" + questionScores.get(position).getQuestionNum());
        // The rate is printed as stored with "%" added; a value of 85 shows as "85%".
        holder.averageScoreText.setText(questionScores.get(position).getClassScoreRate() + "%");
        holder.mineScoreText.setText(questionScores.get(position).getStudentScoreRate() + "%");

        return convertView;
    }

    class ScoreViewHolder {
        public TextView rankText;
        public TextView mineScoreText;
        public TextView averageScoreText;
    }
}
