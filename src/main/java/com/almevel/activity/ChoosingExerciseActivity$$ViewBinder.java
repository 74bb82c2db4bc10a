/*
 * Binds ChoosingExerciseActivity's chooseCount, next and myFragmentLayout fields to their views by
 * id. Clicks on next and on the exercises_choosing_new_select_ex_tv view are routed to the
 * activity's onClick through Butter Knife's debouncing listener. Every listed id must exist in the
 * layout, or findRequiredView fails.
 */
package com.almevel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class ChoosingExerciseActivity$$ViewBinder<T extends com.almevel.activity.ChoosingExerciseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chooseCount, "field 'chooseCount'");
    target.chooseCount = finder.castView(view, R.id.chooseCount, "field 'chooseCount'");
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.myFragmentLayout, "field 'myFragmentLayout'");
    target.myFragmentLayout = finder.castView(view, R.id.myFragmentLayout, "field 'myFragmentLayout'");
    // This view gets only a click route and no field, so unbind does not touch it.
    view = finder.findRequiredView(source, R.id.exercises_choosing_new_select_ex_tv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Clears the three bound fields; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.chooseCount = null;
    target.next = null;
    target.myFragmentLayout = null;
  }
}
