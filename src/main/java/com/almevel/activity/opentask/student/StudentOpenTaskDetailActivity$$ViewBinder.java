/*
 * Connects the layout views of StudentOpenTaskDetailActivity to its fields and sends their clicks
 * to its onclick method. bind looks up each required view in source by id, casts it to the field's
 * type and stores it on target. The share text button and the to-work button also get a debouncing
 * listener that forwards to target.onclick. unbind clears the same five fields so the activity no
 * longer holds the views.
 */
package com.almevel.activity.opentask.student;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class StudentOpenTaskDetailActivity$$ViewBinder<T extends StudentOpenTaskDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so every id listed
    // here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.textbtn, "field 'share_tv' and method 'onclick'");
    target.share_tv = finder.castView(view, R.id.textbtn, "field 'share_tv'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a rapid double tap runs onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.open_task_question_layout = finder.castView(finder.findRequiredView(source, R.id.open_task_question_layout, "field 'open_task_question_layout'"), R.id.open_task_question_layout, "field 'open_task_question_layout'");
    target.open_task_question_top_layout = finder.castView(finder.findRequiredView(source, R.id.open_task_question_top_layout, "field 'open_task_question_top_layout'"), R.id.open_task_question_top_layout, "field 'open_task_question_top_layout'");
    view = finder.findRequiredView(source, R.id.stu_open_task_to_work_btn, "field 'stu_open_task_to_work_btn' and method 'onclick'");
    target.stu_open_task_to_work_btn = finder.castView(view, R.id.stu_open_task_to_work_btn, "field 'stu_open_task_to_work_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.open_task_details_layout = finder.castView(finder.findRequiredView(source, R.id.open_task_details_layout, "field 'open_task_details_layout'"), R.id.open_task_details_layout, "field 'open_task_details_layout'");
  }

  @Override public void unbind(T target) {
    target.share_tv = null;
    target.open_task_question_layout = null;
    target.open_task_question_top_layout = null;
    target.stu_open_task_to_work_btn = null;
    target.open_task_details_layout = null;
  }
}
