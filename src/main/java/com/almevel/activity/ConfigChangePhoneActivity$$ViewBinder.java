/*
 * Wires ConfigChangePhoneActivity's five annotated fields to views found in the given source,
 * routes clicks on the send and submit buttons to its onClick, and clears those fields again on
 * unbind.
 */
package com.almevel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class ConfigChangePhoneActivity$$ViewBinder<T extends ConfigChangePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes this description if the layout lacks the
    // id, so every bound id must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.new_phone, "field 'newPhone'");
    target.newPhone = finder.castView(view, R.id.new_phone, "field 'newPhone'");
    view = finder.findRequiredView(source, R.id.number, "field 'number_et'");
    target.number_et = finder.castView(view, R.id.number, "field 'number_et'");
    view = finder.findRequiredView(source, R.id.send_bt, "field 'sendBt' and method 'onClick'");
    target.sendBt = finder.castView(view, R.id.send_bt, "field 'sendBt'");
    // The debouncing listener collapses rapid repeat taps into a single call to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.submit_bt, "field 'submitBt' and method 'onClick'");
    target.submitBt = finder.castView(view, R.id.submit_bt, "field 'submitBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.old_phone, "field 'oldPhone'");
    target.oldPhone = finder.castView(view, R.id.old_phone, "field 'oldPhone'");
  }

  /**
   * Nulling every bound field stops the target from holding references to its views.
   */
  @Override public void unbind(T target) {
    target.newPhone = null;
    target.number_et = null;
    target.sendBt = null;
    target.submitBt = null;
    target.oldPhone = null;
  }
}
