/*
 * Copies the views of one student task row into a TaskListStudentAdapter.MyHold, and clears them
 * again. bind looks up each id with findRequiredView, which fails with the quoted field
 * description when the id is absent from the inflated layout. castView then gives the view the
 * field's declared type. unbind sets the same eleven fields back to null so the holder no longer
 * refers to the row's views.
 */
package com.almevel.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.su.zhaorui.R;

public class TaskListStudentAdapter$MyHold$$ViewBinder<T extends TaskListStudentAdapter.MyHold>
    implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The description string names the holder field, so an error from a missing or mistyped view
    // points at the field to check; each id here must stay matched with the @Bind annotation on
    // the same MyHold field.
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.time_close, "field 'timeClose'");
    target.timeClose = finder.castView(view, R.id.time_close, "field 'timeClose'");
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.subject_tv, "field 'subjectTv'");
    target.subjectTv = finder.castView(view, R.id.subject_tv, "field 'subjectTv'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.status_text, "field 'statusText'");
    target.statusText = finder.castView(view, R.id.status_text, "field 'statusText'");
    view = finder.findRequiredView(source, R.id.res_tv, "field 'resTv'");
    target.resTv = finder.castView(view, R.id.res_tv, "field 'resTv'");
    view = finder.findRequiredView(source, R.id.memo_tv, "field 'memoTv'");
    target.memoTv = finder.castView(view, R.id.memo_tv, "field 'memoTv'");
    view = finder.findRequiredView(source, R.id.img_game, "field 'imgGame'");
    target.imgGame = finder.castView(view, R.id.img_game, "field 'imgGame'");
    view = finder.findRequiredView(source, R.id.res_layout, "field 'res_layout'");
    target.res_layout = finder.castView(view, R.id.res_layout, "field 'res_layout'");
  }

  /**
   * Every field assigned in bind is nulled here, so adding a view to MyHold means adding it to
   * both methods.
   */
  @Override public void unbind(T target) {
    target.time = null;
    target.timeClose = null;
    target.headerView = null;
    target.subjectTv = null;
    target.titleTv = null;
    target.nameTv = null;
    target.statusText = null;
    target.resTv = null;
    target.memoTv = null;
    target.imgGame = null;
    target.res_layout = null;
  }
}
