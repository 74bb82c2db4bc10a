/*
 * Binds ConfigNotifyActivity's four switch fields to views with matching ids and nulls them on
 * unbind. It sets no listeners, because the activity registers its own change listener on each
 * switch.
 */
package com.almevel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ConfigNotifyActivity$$ViewBinder<T extends ConfigNotifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each switch is required, so binding fails with this description if its id is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.switch_1, "field 'switch1'");
    target.switch1 = finder.castView(view, R.id.switch_1, "field 'switch1'");
    view = finder.findRequiredView(source, R.id.switch_2, "field 'switch2'");
    target.switch2 = finder.castView(view, R.id.switch_2, "field 'switch2'");
    view = finder.findRequiredView(source, R.id.switch_3, "field 'switch3'");
    target.switch3 = finder.castView(view, R.id.switch_3, "field 'switch3'");
    view = finder.findRequiredView(source, R.id.switch_4, "field 'switch4'");
    target.switch4 = finder.castView(view, R.id.switch_4, "field 'switch4'");
  }

  @Override public void unbind(T target) {
    target.switch1 = null;
    target.switch2 = null;
    target.switch3 = null;
    target.switch4 = null;
  }
}
