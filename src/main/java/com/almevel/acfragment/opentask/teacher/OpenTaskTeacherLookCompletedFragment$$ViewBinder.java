/*
 * Connects the completed-list fragment to its layout. bind looks up the list view and error view
 * by id in the given source and casts them into the target's fields, and fails if either id is
 * missing. unbind sets both fields to null so the fragment no longer holds the views.
 */
package com.almevel.acfragment.opentask.teacher;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class OpenTaskTeacherLookCompletedFragment$$ViewBinder<T extends OpenTaskTeacherLookCompletedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.open_task_teacher_completed_lv, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.open_task_teacher_completed_lv, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.open_task_teacher_completed_errorview, "field 'mErrorView'");
    target.mErrorView = finder.castView(view, R.id.open_task_teacher_completed_errorview, "field 'mErrorView'");
  }

  @Override
  public void unbind(T target) {
    target.mListview = null;
    target.mErrorView = null;
  }
}
