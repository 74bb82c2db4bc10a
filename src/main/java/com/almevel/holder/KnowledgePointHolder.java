/*
 * Shows one knowledge-point row of a student analysis: name, correct rate, exercise count, correct
 * count and mastery level. createView inflates item_knowledge_point and binds the fields, so it
 * must precede bindView.
 */
package com.almevel.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.MyApplication;
import com.almevel.adapter2.BaseViewHolder;
import com.almevel.entity.StudentAnalysisDetail;

public class KnowledgePointHolder extends BaseViewHolder<StudentAnalysisDetail.ListBean> {

    @Bind(R.id.tv_knowledge_point)
    TextView tvKnowledgePoint;
    @Bind(R.id.tv_score_rate)
    TextView tvScoreRate;
    @Bind(R.id.tv_mastery_degree)
    TextView tvMasteryDegree;
    @Bind(R.id.tv_right_count)
    TextView tvRightCount;
    @Bind(R.id.tv_count)
    TextView tvCount;

    @Override
    public View createView() {
        View view = View.inflate(MyApplication.getContext(), R.layout.item_knowledge_point, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void bindView(StudentAnalysisDetail.ListBean listBean, int position) {
        // Each value is passed to setText exactly as the bean returns it, with no labels, units or
        // formatting added.
        tvKnowledgePoint.setText(listBean.getKnowledgeName());
        tvScoreRate.setText(listBean.getCorrectRate());
        tvCount.setText(listBean.getExeCount());
        tvRightCount.setText(listBean.getCorrectCount());
        tvMasteryDegree.setText(listBean.getLevel());
    }
}
