/*
 * Binds the five TextView fields of a TeaTaskNotificationAdapter row holder, namely taskTile,
 * formatTime, studentCount, recentSubmit and completedCount, to the views with matching ids in the
 * row passed as source. Each view is found by id and cast to TextView, and a missing one fails
 * with a message naming the field. unbind clears all five fields so the holder no longer points at
 * the row's views.
 */
package com.almevel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class TeaTaskNotificationAdapter$ViewHolder$$ViewBinder<T extends TeaTaskNotificationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.task_tile, "field 'taskTile'");
    target.taskTile = finder.castView(view, R.id.task_tile, "field 'taskTile'");
    view = finder.findRequiredView(source, R.id.format_time, "field 'formatTime'");
    target.formatTime = finder.castView(view, R.id.format_time, "field 'formatTime'");
    view = finder.findRequiredView(source, R.id.student_count, "field 'studentCount'");
    target.studentCount = finder.castView(view, R.id.student_count, "field 'studentCount'");
    view = finder.findRequiredView(source, R.id.recent_submit, "field 'recentSubmit'");
    target.recentSubmit = finder.castView(view, R.id.recent_submit, "field 'recentSubmit'");
    view = finder.findRequiredView(source, R.id.completed_count, "field 'completedCount'");
    target.completedCount = finder.castView(view, R.id.completed_count, "field 'completedCount'");
  }

  @Override public void unbind(T target) {
    target.taskTile = null;
    target.formatTime = null;
    target.studentCount = null;
    target.recentSubmit = null;
    target.completedCount = null;
  }
}
