/*
 * Binds the activity's views to its fields and its click handler, and releases those fields again.
 * bind looks up each required view in source through the finder and casts it into the matching
 * target field. For the title, the collect and correct labels and the back button, it attaches a
 * DebouncingOnClickListener that forwards every click to target.onClick. unbind nulls the six
 * stored fields, so the activity must not touch them after that call.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class TaskListTeacherDetailsActivity$$ViewBinder<T extends TaskListTeacherDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field and method for that failure message.
    view = finder.findRequiredView(source, R.id.title, "field 'title' and method 'onClick'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.task_collect_tv, "field 'collect' and method 'onClick'");
    target.collect = finder.castView(view, R.id.task_collect_tv, "field 'collect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.task_correct_tv, "field 'correct' and method 'onClick'");
    target.correct = finder.castView(view, R.id.task_correct_tv, "field 'correct'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.radioGroupGreen = finder.castView(finder.findRequiredView(source, R.id.radio_group_green, "field 'radioGroupGreen'"), R.id.radio_group_green, "field 'radioGroupGreen'");
    target.content = finder.castView(finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
    target.mEmpty = finder.castView(finder.findRequiredView(source, R.id.empty, "field 'mEmpty'"), R.id.empty, "field 'mEmpty'");
    // The back button only gets a listener and is never stored in a field, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.menu_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the field references are released here; the listeners that bind attached stay on the
   * views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.collect = null;
    target.correct = null;
    target.radioGroupGreen = null;
    target.content = null;
    target.mEmpty = null;
  }
}
