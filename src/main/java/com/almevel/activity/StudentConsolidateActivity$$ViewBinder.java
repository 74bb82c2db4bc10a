/*
 * Binds the empty-state layout, the fragment container and the book chooser of the consolidation
 * screen to the activity's fields by id; findRequiredView makes a missing view an error at bind
 * time rather than a later null.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.views.ChooseBookTextView;

public class StudentConsolidateActivity$$ViewBinder<T extends StudentConsolidateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = (RelativeLayout) finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
    target.frameLayout = (FrameLayout) finder.castView(view, R.id.frameLayout, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.bookchange, "field 'bookchange'");
    target.bookchange = (ChooseBookTextView) finder.castView(view, R.id.bookchange, "field 'bookchange'");
  }

  /**
   * Releases all three views so the activity keeps no reference to them after unbind.
   */
  @Override public void unbind(T target) {
    target.empty = null;
    target.frameLayout = null;
    target.bookchange = null;
  }
}
