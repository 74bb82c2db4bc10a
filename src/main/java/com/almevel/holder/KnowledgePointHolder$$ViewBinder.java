/*
 * Connects the five text views of a knowledge-point item to the fields of a KnowledgePointHolder,
 * and clears them again.
 */
package com.almevel.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class KnowledgePointHolder$$ViewBinder<T extends com.almevel.holder.KnowledgePointHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each id is looked up with findRequiredView, which fails with the quoted field description if
     * missing, then cast to TextView to match the fields.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_knowledge_point, "field 'tvKnowledgePoint'");
        target.tvKnowledgePoint = finder.castView(view, R.id.tv_knowledge_point, "field 'tvKnowledgePoint'");
        view = finder.findRequiredView(source, R.id.tv_score_rate, "field 'tvScoreRate'");
        target.tvScoreRate = finder.castView(view, R.id.tv_score_rate, "field 'tvScoreRate'");
        view = finder.findRequiredView(source, R.id.tv_mastery_degree, "field 'tvMasteryDegree'");
        target.tvMasteryDegree = finder.castView(view, R.id.tv_mastery_degree, "field 'tvMasteryDegree'");
        view = finder.findRequiredView(source, R.id.tv_right_count, "field 'tvRightCount'");
        target.tvRightCount = finder.castView(view, R.id.tv_right_count, "field 'tvRightCount'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
        target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    }

    /**
     * Nulls every bound field so the holder releases the views.
     */
    @Override
    public void unbind(T target) {
        target.tvKnowledgePoint = null;
        target.tvScoreRate = null;
        target.tvMasteryDegree = null;
        target.tvRightCount = null;
        target.tvCount = null;
    }
}
