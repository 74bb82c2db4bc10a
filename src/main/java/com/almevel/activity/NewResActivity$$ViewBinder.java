/*
 * Binds three required views of NewResActivity's layout to its fields, and sets them back to null
 * on unbind.
 */
package com.almevel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class NewResActivity$$ViewBinder<T extends NewResActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout lacks this id, findRequiredView fails with the quoted field description. So
    // after bind returns, all three fields are non-null.
    view = finder.findRequiredView(source, R.id.myFragmentLayouts, "field 'myFragmentLayouts'");
    target.myFragmentLayouts = finder.castView(view, R.id.myFragmentLayouts, "field 'myFragmentLayouts'");
    view = finder.findRequiredView(source, R.id.new_res_dir_view, "field 'resDirView'");
    target.resDirView = finder.castView(view, R.id.new_res_dir_view, "field 'resDirView'");
    view = finder.findRequiredView(source, R.id.res_error_view, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.res_error_view, "field 'errorView'");
  }

  @Override public void unbind(T target) {
    // Clearing these references means the activity no longer holds its views after unbind.
    target.myFragmentLayouts = null;
    target.resDirView = null;
    target.errorView = null;
  }
}
