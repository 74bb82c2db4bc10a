/*
 * Finds the four views a PreLessExerPackAdapter.MyHold uses by resource id and assigns them to its
 * fields, with unbind nulling the same fields. The field named time is bound to the
 * exercises_socres_tv view.
 */
package com.almevel.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class PreLessExerPackAdapter$MyHold$$ViewBinder<T extends PreLessExerPackAdapter.MyHold> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required and is followed by a cast to the field's type, so a missing or
   * mistyped view fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    view = finder.findRequiredView(source, R.id.exercises_socres_tv, "field 'time'");
    target.time = finder.castView(view, R.id.exercises_socres_tv, "field 'time'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
  }

  /**
   * Clears every field bind assigned, releasing the row's views.
   */
  @Override public void unbind(T target) {
    target.titleText = null;
    target.count = null;
    target.time = null;
    target.checkbox = null;
  }
}
