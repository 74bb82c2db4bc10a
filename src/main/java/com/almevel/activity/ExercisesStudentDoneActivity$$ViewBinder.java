/*
 * Looks up the content frame and the rel layout in the given source and assigns them to the
 * activity's fields, throwing if either view is absent. unbind sets both fields back to null so
 * the activity no longer holds the views.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ExercisesStudentDoneActivity$$ViewBinder<T extends ExercisesStudentDoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.rel, "field 'rel'");
    target.rel = finder.castView(view, R.id.rel, "field 'rel'");
  }

  @Override public void unbind(T target) {
    target.content = null;
    target.rel = null;
  }
}
