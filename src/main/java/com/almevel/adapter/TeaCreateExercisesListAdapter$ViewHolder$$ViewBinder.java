/*
 * Wires the four TextView fields of a TeaCreateExercisesListAdapter row holder to views inside an
 * inflated row. ButterKnife.bind, called from the holder's constructor, runs bind with the row as
 * source. Each field is found by its id and cast to the field's type, and a missing view makes the
 * lookup fail with a message naming that field.
 */
package com.almevel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class TeaCreateExercisesListAdapter$ViewHolder$$ViewBinder<T extends TeaCreateExercisesListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    view = finder.findRequiredView(source, R.id.exercises_socres_tv, "field 'scoresTv'");
    target.scoresTv = finder.castView(view, R.id.exercises_socres_tv, "field 'scoresTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
  }

  /**
   * Sets all four fields back to null so the holder stops holding the row's views.
   */
  @Override public void unbind(T target) {
    target.titleText = null;
    target.count = null;
    target.scoresTv = null;
    target.timeTv = null;
  }
}
