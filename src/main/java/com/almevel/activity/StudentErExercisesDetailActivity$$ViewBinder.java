/*
 * Binds the content FrameLayout, into which the detail activity places its exercise page fragment,
 * to the activity field by id, failing if the view is absent, and nulls it on unbind.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class StudentErExercisesDetailActivity$$ViewBinder<T extends StudentErExercisesDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (FrameLayout) finder.castView(view, R.id.content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.content = null;
  }
}
