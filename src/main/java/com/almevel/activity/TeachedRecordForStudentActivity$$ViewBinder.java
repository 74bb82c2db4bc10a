/*
 * Binds the teaching-record screen's four views by id into the activity's fields and clears them
 * again; no click handlers are attached here, so the activity wires its own listeners.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;

public class TeachedRecordForStudentActivity$$ViewBinder<T extends TeachedRecordForStudentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if its id is missing from the layout, so all four views are required.
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.layout_choice_time, "field 'layoutChoiceTime'");
    target.layoutChoiceTime = finder.castView(view, R.id.layout_choice_time, "field 'layoutChoiceTime'");
    view = finder.findRequiredView(source, R.id.time, "field 'time_tv'");
    target.time_tv = finder.castView(view, R.id.time, "field 'time_tv'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  /**
   * Only the field references are dropped; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.layoutChoiceTime = null;
    target.time_tv = null;
    target.empty = null;
  }
}
