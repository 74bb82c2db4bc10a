/*
 * Binds the resource chooser's four fields to views found by id in the source. Clicks on the next
 * button go to the activity's onClick through a debouncing listener, and unbind nulls the same
 * four fields.
 */
package com.almevel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class ChoosingResActivity$$ViewBinder<T extends com.almevel.activity.ChoosingResActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chooseCount, "field 'chooseCount'");
    target.chooseCount = finder.castView(view, R.id.chooseCount, "field 'chooseCount'");
    view = finder.findRequiredView(source, R.id.dirView, "field 'dirView'");
    target.dirView = finder.castView(view, R.id.dirView, "field 'dirView'");
    // The description names both the field and the method, because this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myFragmentLayout, "field 'myFragmentLayout'");
    target.myFragmentLayout = finder.castView(view, R.id.myFragmentLayout, "field 'myFragmentLayout'");
  }

  /**
   * Only the field references are cleared; the listener set in bind stays on the next button.
   */
  @Override public void unbind(T target) {
    target.chooseCount = null;
    target.dirView = null;
    target.next = null;
    target.myFragmentLayout = null;
  }
}
