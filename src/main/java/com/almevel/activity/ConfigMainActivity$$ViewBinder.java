/*
 * Binds ConfigMainActivity's nine settings views by id and sends clicks from seven of them to its
 * onClick, leaving the two text labels without listeners; unbind nulls all nine fields. Every view
 * is required, so a layout that lacks any of these ids makes binding fail.
 */
package com.almevel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class ConfigMainActivity$$ViewBinder<T extends ConfigMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing view's error shows which
    // binding broke.
    view = finder.findRequiredView(source, R.id.changePhone, "field 'changePhone' and method 'onClick'");
    target.changePhone = finder.castView(view, R.id.changePhone, "field 'changePhone'");
    // Debouncing merges quick repeat taps, so an action such as starting an activity doesn't fire
    // twice from one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.msgNotify, "field 'msgNotify' and method 'onClick'");
    target.msgNotify = finder.castView(view, R.id.msgNotify, "field 'msgNotify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.about, "field 'about' and method 'onClick'");
    target.about = finder.castView(view, R.id.about, "field 'about'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // castView casts to whatever type the target field declares, here a Button rather than a row
    // layout.
    view = finder.findRequiredView(source, R.id.loginout, "field 'loginout' and method 'onClick'");
    target.loginout = finder.castView(view, R.id.loginout, "field 'loginout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.changePWD, "field 'changePWD' and method 'onClick'");
    target.changePWD = finder.castView(view, R.id.changePWD, "field 'changePWD'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // tvVersion only displays text, so it gets a field but no click listener.
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.version, "field 'version' and method 'onClick'");
    target.version = finder.castView(view, R.id.version, "field 'version'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // tvClear shows the cache size and, like tvVersion, is bound without a listener; clicks go to
    // the clear view instead.
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'");
    target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");
    view = finder.findRequiredView(source, R.id.clear, "field 'clear' and method 'onClick'");
    target.clear = finder.castView(view, R.id.clear, "field 'clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Clearing all nine fields releases the target's hold on its views.
   */
  @Override public void unbind(T target) {
    target.changePhone = null;
    target.msgNotify = null;
    target.about = null;
    target.loginout = null;
    target.changePWD = null;
    target.tvVersion = null;
    target.version = null;
    target.tvClear = null;
    target.clear = null;
  }
}
