/*
 * Puts the required list view into randomCallLv and routes clicks on the increase button to the
 * activity's onClick through ButterKnife's debouncing listener. unbind clears only the list field
 * and leaves the click listener attached.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class RandomCallActivity$$ViewBinder<T extends RandomCallActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.random_call_lv, "field 'randomCallLv'");
    target.randomCallLv = finder.castView(view, R.id.random_call_lv, "field 'randomCallLv'");
    view = finder.findRequiredView(source, R.id.increase_bt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.randomCallLv = null;
  }
}
