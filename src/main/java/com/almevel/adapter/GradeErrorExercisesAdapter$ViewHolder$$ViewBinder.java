/*
 * Finds the package name, rate, time and checkbox views in a row used by
 * GradeErrorExercisesAdapter and assigns them to its ViewHolder; unbind nulls all four fields.
 */
package com.almevel.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class GradeErrorExercisesAdapter$ViewHolder$$ViewBinder<T extends com.almevel.adapter.GradeErrorExercisesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the quoted field if the inflated layout lacks the id.
    view = finder.findRequiredView(source, R.id.oper_desc, "field 'operDesc'");
    target.operDesc = finder.castView(view, R.id.oper_desc, "field 'operDesc'");
    view = finder.findRequiredView(source, R.id.oper_scoring, "field 'operScoring'");
    target.operScoring = finder.castView(view, R.id.oper_scoring, "field 'operScoring'");
    view = finder.findRequiredView(source, R.id.oper_range, "field 'operRange'");
    target.operRange = finder.castView(view, R.id.oper_range, "field 'operRange'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
  }

  @Override
  public void unbind(T target) {
    target.operDesc = null;
    target.operScoring = null;
    target.operRange = null;
    target.checkbox = null;
  }
}
