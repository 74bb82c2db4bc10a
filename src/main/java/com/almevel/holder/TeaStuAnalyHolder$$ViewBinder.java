/*
 * Binds a TeaStuAnalyHolder to its row view. bind looks up four required views by id (student
 * name, score, rank and the tv_score_student text held in mScore), casts each one to its field
 * type and assigns it. unbind clears all four fields.
 */
package com.almevel.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class TeaStuAnalyHolder$$ViewBinder<T extends TeaStuAnalyHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tea_stuname, "field 'mTvTeaStuname'");
    target.mTvTeaStuname = finder.castView(view, R.id.tv_tea_stuname, "field 'mTvTeaStuname'");
    view = finder.findRequiredView(source, R.id.tv_tea_score, "field 'mTvTeaScore'");
    target.mTvTeaScore = finder.castView(view, R.id.tv_tea_score, "field 'mTvTeaScore'");
    view = finder.findRequiredView(source, R.id.tv_tea_ranks, "field 'mTvTeaRanks'");
    target.mTvTeaRanks = finder.castView(view, R.id.tv_tea_ranks, "field 'mTvTeaRanks'");
    // tv_score_student fills mScore while tv_tea_score fills mTvTeaScore; these are two separate
    // views.
    view = finder.findRequiredView(source, R.id.tv_score_student, "field 'mScore'");
    target.mScore = finder.castView(view, R.id.tv_score_student, "field 'mScore'");
  }

  @Override public void unbind(T target) {
    target.mTvTeaStuname = null;
    target.mTvTeaScore = null;
    target.mTvTeaRanks = null;
    target.mScore = null;
  }
}
