/*
 * Connects the activity's fields and click handling to its inflated layout. bind looks up each
 * view id in the source, casts it to the field's type and stores it on the target. For nine of the
 * ids it also installs a click listener that forwards to the target's single onClick(View), which
 * then switches on the view id. unbind only clears the twenty fields that bind set, so it belongs
 * after bind on the same target, and the listeners stay attached to the views.
 */
package com.almevel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

/**
 * The type parameter lets one binder serve the activity or any subclass, because every field is
 * written on T directly.
 */
public class TaskCreateActivity$$ViewBinder<T extends com.almevel.activity.TaskCreateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error when an id is absent from the source, and the quoted text
   * names the field or method for that error; castView then casts to the declared field type, so a
   * layout view of another class fails here at bind time rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.task_res, "field 'taskRes'");
    target.taskRes = finder.castView(view, R.id.task_res, "field 'taskRes'");
    view = finder.findRequiredView(source, R.id.memo_text, "field 'memoText'");
    target.memoText = finder.castView(view, R.id.memo_text, "field 'memoText'");
    view = finder.findRequiredView(source, R.id.receiver_count, "field 'receiverCount'");
    target.receiverCount = finder.castView(view, R.id.receiver_count, "field 'receiverCount'");
    view = finder.findRequiredView(source, R.id.send_time, "field 'sendTime'");
    target.sendTime = finder.castView(view, R.id.send_time, "field 'sendTime'");
    // This id both fills a field and gets a click listener, so its description names both the
    // field and the method.
    view = finder.findRequiredView(source, R.id.sendTime_layout, "field 'sendTimeLayout' and method 'onClick'");
    target.sendTimeLayout = finder.castView(view, R.id.sendTime_layout, "field 'sendTimeLayout'");
    // Each listener here is the library's debouncing kind and calls the same target.onClick with
    // the clicked view, so which action runs depends only on the view id switch in the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.open_time, "field 'openTime'");
    target.openTime = finder.castView(view, R.id.open_time, "field 'openTime'");
    view = finder.findRequiredView(source, R.id.openTime_layout, "field 'openTimeLayout' and method 'onClick'");
    target.openTimeLayout = finder.castView(view, R.id.openTime_layout, "field 'openTimeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.close_time, "field 'closeTime'");
    target.closeTime = finder.castView(view, R.id.close_time, "field 'closeTime'");
    view = finder.findRequiredView(source, R.id.closeTime_layout, "field 'closeTimeLayout' and method 'onClick'");
    target.closeTimeLayout = finder.castView(view, R.id.closeTime_layout, "field 'closeTimeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.classListView, "field 'classListView'");
    target.classListView = finder.castView(view, R.id.classListView, "field 'classListView'");
    view = finder.findRequiredView(source, R.id.task_dir, "field 'taskDir' and method 'onClick'");
    target.taskDir = finder.castView(view, R.id.task_dir, "field 'taskDir'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.exercise_choose, "field 'exerciseChoose' and method 'onClick'");
    target.exerciseChoose = finder.castView(view, R.id.exercise_choose, "field 'exerciseChoose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.exercise_tv, "field 'exerciseTv'");
    target.exerciseTv = finder.castView(view, R.id.exercise_tv, "field 'exerciseTv'");
    // The drag grid and the switch are cast to their own declared view classes, so the layout must
    // use exactly those classes for these ids.
    view = finder.findRequiredView(source, R.id.task_create_dg, "field 'mDragGrid'");
    target.mDragGrid = finder.castView(view, R.id.task_create_dg, "field 'mDragGrid'");
    view = finder.findRequiredView(source, R.id.switch_showAnser, "field 'switchShowAnser'");
    target.switchShowAnser = finder.castView(view, R.id.switch_showAnser, "field 'switchShowAnser'");
    view = finder.findRequiredView(source, R.id.doingMode_layout, "field 'doingModeLayout'");
    target.doingModeLayout = finder.castView(view, R.id.doingMode_layout, "field 'doingModeLayout'");
    view = finder.findRequiredView(source, R.id.toggle_stand, "field 'toggleStand' and method 'onClick'");
    target.toggleStand = finder.castView(view, R.id.toggle_stand, "field 'toggleStand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toggle_game, "field 'toggleGame' and method 'onClick'");
    target.toggleGame = finder.castView(view, R.id.toggle_game, "field 'toggleGame'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bookchange_tv, "field 'bookchange'");
    target.bookchange = finder.castView(view, R.id.bookchange_tv, "field 'bookchange'");
    // res_choose only receives a listener and is stored in no field, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.res_choose, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Drops the activity's references to the twenty bound views by nulling the same fields bind
   * filled; the click listeners on the views are left in place.
   */
  @Override public void unbind(T target) {
    target.taskRes = null;
    target.memoText = null;
    target.receiverCount = null;
    target.sendTime = null;
    target.sendTimeLayout = null;
    target.openTime = null;
    target.openTimeLayout = null;
    target.closeTime = null;
    target.closeTimeLayout = null;
    target.submit = null;
    target.classListView = null;
    target.taskDir = null;
    target.exerciseChoose = null;
    target.exerciseTv = null;
    target.mDragGrid = null;
    target.switchShowAnser = null;
    target.doingModeLayout = null;
    target.toggleStand = null;
    target.toggleGame = null;
    target.bookchange = null;
  }
}
