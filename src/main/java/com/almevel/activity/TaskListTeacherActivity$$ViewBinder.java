/*
 * Binds the teacher task list's create button and tab container to fields. It also sends clicks on
 * the create button and on the open-task view, which has no field, through debouncing listeners to
 * the target's onClick. unbind nulls the two fields only.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;
import com.zhaojin.myviews.MyFragmentLayout_line;

public class TaskListTeacherActivity$$ViewBinder<T extends com.almevel.activity.TaskListTeacherActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.taskCreate, "field 'taskCreate' and method 'onClick'");
    target.taskCreate = finder.castView(view, R.id.taskCreate, "field 'taskCreate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myFragmentLayout, "field 'myFragmentLayout'");
    target.myFragmentLayout = finder.castView(view, R.id.myFragmentLayout, "field 'myFragmentLayout'");
    // This view is looked up only to attach the click listener; nothing is stored on the target.
    view = finder.findRequiredView(source, R.id.task_create_open_task, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The open-task view had no field, so there is nothing of it to clear.
   */
  @Override public void unbind(T target) {
    target.taskCreate = null;
    target.myFragmentLayout = null;
  }
}
