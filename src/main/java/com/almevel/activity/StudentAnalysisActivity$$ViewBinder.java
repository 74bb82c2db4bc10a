/*
 * Copies the empty-state layout and the book chooser from the screen into the activity's bound
 * fields, failing if either id is missing or has the wrong type.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.views.ChooseBookTextView;

public class StudentAnalysisActivity$$ViewBinder<T extends StudentAnalysisActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = (RelativeLayout) finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.bookchange, "field 'bookchange'");
    target.bookchange = (ChooseBookTextView) finder.castView(view, R.id.bookchange, "field 'bookchange'");
  }

  /**
   * Nulls both fields so the activity no longer holds these views.
   */
  @Override public void unbind(T target) {
    target.empty = null;
    target.bookchange = null;
  }
}
