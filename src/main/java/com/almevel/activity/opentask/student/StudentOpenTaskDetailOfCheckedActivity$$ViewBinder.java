/*
 * Connects the views of StudentOpenTaskDetailOfCheckedActivity to its fields. bind finds each
 * required id in source, casts it to the field's type and assigns it, and unbind sets the same
 * eight fields back to null. Only the share text button gets a click listener, a debouncing one
 * that forwards to target.onclick. The question container that the activity fills by id is not
 * bound to any field.
 */
package com.almevel.activity.opentask.student;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class StudentOpenTaskDetailOfCheckedActivity$$ViewBinder<T extends StudentOpenTaskDetailOfCheckedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and the method, so a missing textbtn id produces a
    // readable failure from findRequiredView.
    view = finder.findRequiredView(source, R.id.textbtn, "field 'share_tv' and method 'onclick'");
    target.share_tv = finder.castView(view, R.id.textbtn, "field 'share_tv'");
    // Debouncing drops a repeat click that arrives before the previous one has been handled, so
    // one rapid double tap opens one share dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // castView turns a view of the wrong type into a failure that names the field, such as a
    // non-ScrollView under the content layout id.
    target.stu_open_task_checked_content_layout = finder.castView(finder.findRequiredView(source, R.id.stu_open_task_checked_content_layout, "field 'stu_open_task_checked_content_layout'"), R.id.stu_open_task_checked_content_layout, "field 'stu_open_task_checked_content_layout'");
    target.stu_open_task_checked_flexibel_layout = finder.castView(finder.findRequiredView(source, R.id.stu_open_task_checked_flexibel_layout, "field 'stu_open_task_checked_flexibel_layout'"), R.id.stu_open_task_checked_flexibel_layout, "field 'stu_open_task_checked_flexibel_layout'");
    target.stu_open_task_checked_bottom_layout = finder.castView(finder.findRequiredView(source, R.id.stu_open_task_checked_bottom_layout, "field 'stu_open_task_checked_bottom_layout'"), R.id.stu_open_task_checked_bottom_layout, "field 'stu_open_task_checked_bottom_layout'");
    target.stu_open_task_checked_ratingbar = finder.castView(finder.findRequiredView(source, R.id.stu_open_task_checked_ratingbar, "field 'stu_open_task_checked_ratingbar'"), R.id.stu_open_task_checked_ratingbar, "field 'stu_open_task_checked_ratingbar'");
    target.stu_open_task_checked_comment_tv = finder.castView(finder.findRequiredView(source, R.id.stu_open_task_checked_comment_tv, "field 'stu_open_task_checked_comment_tv'"), R.id.stu_open_task_checked_comment_tv, "field 'stu_open_task_checked_comment_tv'");
    target.stu_open_task_checked_comment_voice_layout = finder.castView(finder.findRequiredView(source, R.id.stu_open_task_checked_comment_voice_layout, "field 'stu_open_task_checked_comment_voice_layout'"), R.id.stu_open_task_checked_comment_voice_layout, "field 'stu_open_task_checked_comment_voice_layout'");
    target.open_task_question_top_layout = finder.castView(finder.findRequiredView(source, R.id.open_task_question_top_layout, "field 'open_task_question_top_layout'"), R.id.open_task_question_top_layout, "field 'open_task_question_top_layout'");
  }

  /**
   * Clearing the fields releases the view references once the binding is dropped; the listener
   * stays attached to the textbtn view itself.
   */
  @Override public void unbind(T target) {
    target.share_tv = null;
    target.stu_open_task_checked_content_layout = null;
    target.stu_open_task_checked_flexibel_layout = null;
    target.stu_open_task_checked_bottom_layout = null;
    target.stu_open_task_checked_ratingbar = null;
    target.stu_open_task_checked_comment_tv = null;
    target.stu_open_task_checked_comment_voice_layout = null;
    target.open_task_question_top_layout = null;
  }
}
