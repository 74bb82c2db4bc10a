/*
 * Connects the lesson details screen's annotated fields and click handler to its inflated layout.
 * bind finds each required view by id in source and casts it into the matching field on target. It
 * also attaches click listeners to the edit/done text and the back button, and both call
 * target.onClick. unbind clears the four view fields afterwards.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;
import com.almevel.views.ErrorView;
import com.almevel.views.TwoBtnDragGrid;

public class PrepareLessonsDetailsActivity$$ViewBinder<T extends com.almevel.activity.PrepareLessonsDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so every listed view
    // must exist in the layout.
    view = finder.findRequiredView(source, R.id.userGridView, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.userGridView, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.textbtn, "field 'compiled_tv' and method 'onClick'");
    target.compiled_tv = finder.castView(view, R.id.textbtn, "field 'compiled_tv'");
    // The debouncing listener drops rapid repeat clicks, so one tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.courseware_num, "field 'courseware_num'");
    target.courseware_num = finder.castView(view, R.id.courseware_num, "field 'courseware_num'");
    view = finder.findRequiredView(source, R.id.error_ev, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.error_ev, "field 'errorView'");
    // The back button is wired only for clicks and kept in no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.menu_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mGridView = null;
    target.compiled_tv = null;
    target.courseware_num = null;
    target.errorView = null;
  }
}
