/*
 * Connects the detail activity to its layout: bind looks up each of six views by resource id in
 * the given source, casts it to the field's type and stores it on the target, and unbind sets the
 * same six fields back to null so the target stops holding them.
 */
package com.almevel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class PersonalHomeWorkDetailActivity$$ViewBinder<T extends PersonalHomeWorkDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup passes a description naming the field, so a layout without the id fails at bind
    // time with a message that names the field.
    view = finder.findRequiredView(source, R.id.point_listView, "field 'mPointListView'");
    target.mPointListView = finder.castView(view, R.id.point_listView, "field 'mPointListView'");
    view = finder.findRequiredView(source, R.id.sv_scroll_view, "field 'mSvScrollView'");
    target.mSvScrollView = finder.castView(view, R.id.sv_scroll_view, "field 'mSvScrollView'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tv_exercise_count, "field 'tvExerciseCount'");
    target.tvExerciseCount = finder.castView(view, R.id.tv_exercise_count, "field 'tvExerciseCount'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.chart_line, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.chart_line, "field 'mChart'");
  }

  /**
   * Clears exactly the fields bind sets; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mPointListView = null;
    target.mSvScrollView = null;
    target.tvCount = null;
    target.tvExerciseCount = null;
    target.empty = null;
    target.mChart = null;
  }
}
