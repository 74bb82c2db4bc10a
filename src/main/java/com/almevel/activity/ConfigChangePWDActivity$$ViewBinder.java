/*
 * Binds the password-change screen's three input fields and confirm button onto the activity.
 * Confirm clicks pass through a debouncing listener that ignores quick repeats and are forwarded,
 * with the clicked view, to onClick(View), which switches on its id. findRequiredView throws,
 * naming the field, if an id is missing, and unbind nulls all four fields.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class ConfigChangePWDActivity$$ViewBinder<T extends com.almevel.activity.ConfigChangePWDActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.oldPassword, "field 'oldPassword'");
    target.oldPassword = finder.castView(view, R.id.oldPassword, "field 'oldPassword'");
    view = finder.findRequiredView(source, R.id.newPassword, "field 'newPassword'");
    target.newPassword = finder.castView(view, R.id.newPassword, "field 'newPassword'");
    view = finder.findRequiredView(source, R.id.rePassword, "field 'rePassword'");
    target.rePassword = finder.castView(view, R.id.rePassword, "field 'rePassword'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.oldPassword = null;
    target.newPassword = null;
    target.rePassword = null;
    target.confirm = null;
  }
}
