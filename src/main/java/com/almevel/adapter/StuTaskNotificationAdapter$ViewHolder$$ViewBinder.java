/*
 * Connects the four text fields of a StuTaskNotificationAdapter.ViewHolder to task_tile,
 * format_time, student_content and task_type in a row; unbind clears them again.
 */
package com.almevel.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class StuTaskNotificationAdapter$ViewHolder$$ViewBinder<T extends StuTaskNotificationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the quoted field name when its id is not in source, and
   * castView converts the view to the field's TextView type. A layout missing any of the four ids
   * therefore cannot be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.task_tile, "field 'taskTile'");
    target.taskTile = finder.castView(view, R.id.task_tile, "field 'taskTile'");
    view = finder.findRequiredView(source, R.id.format_time, "field 'formatTime'");
    target.formatTime = finder.castView(view, R.id.format_time, "field 'formatTime'");
    view = finder.findRequiredView(source, R.id.student_content, "field 'studentContent'");
    target.studentContent = finder.castView(view, R.id.student_content, "field 'studentContent'");
    view = finder.findRequiredView(source, R.id.task_type, "field 'task_type'");
    target.task_type = finder.castView(view, R.id.task_type, "field 'task_type'");
  }

  /**
   * Clears the same four fields that bind sets, so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.taskTile = null;
    target.formatTime = null;
    target.studentContent = null;
    target.task_type = null;
  }
}
