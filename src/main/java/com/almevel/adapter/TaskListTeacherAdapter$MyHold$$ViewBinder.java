/*
 * Copies the views of one teacher task row into a TaskListTeacherAdapter.MyHold, and clears them
 * again. bind finds each id with findRequiredView, which fails with the quoted field name when the
 * view is absent. castView gives each view its field's type, including the PieChart held in chart.
 * unbind nulls the same ten fields.
 */
package com.almevel.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.su.zhaorui.R;

public class TaskListTeacherAdapter$MyHold$$ViewBinder<T extends TaskListTeacherAdapter.MyHold>
    implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.time_close, "field 'timeClose'");
    target.timeClose = finder.castView(view, R.id.time_close, "field 'timeClose'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.classes, "field 'classes'");
    target.classes = finder.castView(view, R.id.classes, "field 'classes'");
    // The layout's chart view must be a PieChart, or castView fails here instead of later in
    // setupChart.
    view = finder.findRequiredView(source, R.id.chart, "field 'chart'");
    target.chart = finder.castView(view, R.id.chart, "field 'chart'");
    view = finder.findRequiredView(source, R.id.res_tv, "field 'resTv'");
    target.resTv = finder.castView(view, R.id.res_tv, "field 'resTv'");
    view = finder.findRequiredView(source, R.id.memo_tv, "field 'memoTv'");
    target.memoTv = finder.castView(view, R.id.memo_tv, "field 'memoTv'");
    view = finder.findRequiredView(source, R.id.task_piyue_tv, "field 'task_piyue_tv'");
    target.task_piyue_tv = finder.castView(view, R.id.task_piyue_tv, "field 'task_piyue_tv'");
    view = finder.findRequiredView(source, R.id.img_game, "field 'imgGame'");
    target.imgGame = finder.castView(view, R.id.img_game, "field 'imgGame'");
    view = finder.findRequiredView(source, R.id.task_layout, "field 'task_layout'");
    target.task_layout = finder.castView(view, R.id.task_layout, "field 'task_layout'");
  }

  /**
   * Mirrors bind field for field, so the holder keeps no views once unbound.
   */
  @Override public void unbind(T target) {
    target.time = null;
    target.timeClose = null;
    target.titleTv = null;
    target.classes = null;
    target.chart = null;
    target.resTv = null;
    target.memoTv = null;
    target.task_piyue_tv = null;
    target.imgGame = null;
    target.task_layout = null;
  }
}
