/*
 * Binds the account-entry screen's name field and submit button to the activity and forwards
 * debounced submit taps to its onClick; unbind clears both fields. Both lookups are required, so
 * the layout must contain these ids.
 */
package com.almevel.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class ForgotPWDMainActivity$$ViewBinder<T extends com.almevel.login.ForgotPWDMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.nameEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.name_edit, "field 'nameEdit'"), R.id.name_edit, "field 'nameEdit'");
    View view;
    // One lookup serves both the field cast and the click listener.
    view = (View) finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = (Button) finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.nameEdit = null;
    target.submitBtn = null;
  }
}
