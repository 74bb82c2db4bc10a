/*
 * Fills the three TextView fields of TeacherExercisesListAdapter.ViewHolder from a row view by id,
 * and nulls them in unbind. ButterKnife.bind in the ViewHolder constructor uses it.
 */
package com.almevel.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class TeacherExercisesListAdapter$ViewHolder$$ViewBinder<T extends TeacherExercisesListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw. castView then converts the view to the field's
    // TextView type.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    view = finder.findRequiredView(source, R.id.exercises_socres_tv, "field 'scoresTv'");
    target.scoresTv = finder.castView(view, R.id.exercises_socres_tv, "field 'scoresTv'");
  }

  @Override public void unbind(T target) {
    target.titleText = null;
    target.count = null;
    target.scoresTv = null;
  }
}
