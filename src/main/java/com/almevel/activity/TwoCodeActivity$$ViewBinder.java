/*
 * Binds TwoCodeActivity's avatar view, name text and QR image into its fields by id; a missing id
 * fails with the quoted field name. No click listeners are attached, and unbind clears the three
 * references.
 */
package com.almevel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class TwoCodeActivity$$ViewBinder<T extends TwoCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = finder.castView(view, R.id.user_name, "field 'user_name'");
    view = finder.findRequiredView(source, R.id.code_pic, "field 'codePic'");
    target.codePic = finder.castView(view, R.id.code_pic, "field 'codePic'");
  }

  @Override
  public void unbind(T target) {
    target.userIcon = null;
    target.user_name = null;
    target.codePic = null;
  }
}
