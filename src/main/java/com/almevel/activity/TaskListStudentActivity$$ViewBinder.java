/*
 * Binds the tab container myFragmentLayout of the student task list and nulls it again on unbind.
 */
package com.almevel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.zhaojin.myviews.MyFragmentLayout_line;

public class TaskListStudentActivity$$ViewBinder<T extends com.almevel.activity.TaskListStudentActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id, so the field is never left null after
    // bind.
    view = finder.findRequiredView(source, R.id.myFragmentLayout, "field 'myFragmentLayout'");
    target.myFragmentLayout = finder.castView(view, R.id.myFragmentLayout, "field 'myFragmentLayout'");
  }

  @Override public void unbind(T target) {
    target.myFragmentLayout = null;
  }
}
