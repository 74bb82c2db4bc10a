/*
 * Binds the account-binding screen's two radio buttons, their radio group and the content frame
 * onto the activity by id, failing if any required view is missing. unbind clears the four fields
 * again so the destroyed activity's views can be released.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class AllyLoginActivity$$ViewBinder<T extends com.almevel.activity.AllyLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banded_phone, "field 'bandedPhone'");
    target.bandedPhone = finder.castView(view, R.id.banded_phone, "field 'bandedPhone'");
    view = finder.findRequiredView(source, R.id.banded_user, "field 'bandedUser'");
    target.bandedUser = finder.castView(view, R.id.banded_user, "field 'bandedUser'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radio_group'");
    target.radio_group = finder.castView(view, R.id.radio_group, "field 'radio_group'");
    // The content frame is the container AllyLoginActivity swaps its fragments into.
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override
  public void unbind(T target) {
    target.bandedPhone = null;
    target.bandedUser = null;
    target.radio_group = null;
    target.content = null;
  }
}
