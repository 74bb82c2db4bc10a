/*
 * Wires the password-reset screen's views into the activity's fields and sends taps on the submit
 * button to its no-argument onClick; unbind clears those fields again. Every lookup is a required
 * one, so bind has to run after the layout holding these ids has been set.
 */
package com.almevel.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class ForgotPWDChangeActivity$$ViewBinder<T extends com.almevel.login.ForgotPWDChangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.useridTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.userid_tv, "field 'useridTv'"), R.id.userid_tv, "field 'useridTv'");
    target.pwdEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.pwd_edit, "field 'pwdEdit'"), R.id.pwd_edit, "field 'pwdEdit'");
    target.confirmPwdEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.pwd2_edit, "field 'confirmPwdEdit'"), R.id.pwd2_edit, "field 'confirmPwdEdit'");
    View view;
    // The submit view is looked up once and used both for the field and for the click listener.
    // The debouncing listener collapses rapid repeated taps into one call.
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
    // Nulling the fields means the activity no longer points at the views once it is unbound.
    target.useridTv = null;
    target.pwdEdit = null;
    target.confirmPwdEdit = null;
    target.submitBtn = null;
  }
}
