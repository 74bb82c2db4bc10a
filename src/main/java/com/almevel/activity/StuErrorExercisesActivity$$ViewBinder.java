/*
 * Binds the bookchange field to its layout view by id, casting it to the field's type, and nulls
 * it in unbind. The lookup is required, so bind fails if the id is missing.
 */
package com.almevel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

// Generated code from Butter Knife. Do not modify!
public class StuErrorExercisesActivity$$ViewBinder<T extends com.almevel.activity.StuErrorExercisesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bookchange, "field 'bookchange'");
    target.bookchange = finder.castView(view, R.id.bookchange, "field 'bookchange'");
  }

  @Override public void unbind(T target) {
    target.bookchange = null;
  }
}
