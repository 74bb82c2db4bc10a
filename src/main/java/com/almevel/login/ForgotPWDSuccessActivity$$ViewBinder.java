/*
 * Binds the success screen's confirm button, credentials text and countdown text to the activity,
 * and forwards debounced button taps to its no-argument onClick. unbind clears the three fields.
 * All three ids must exist in the layout, since each lookup is required.
 */
package com.almevel.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class ForgotPWDSuccessActivity$$ViewBinder<T extends com.almevel.login.ForgotPWDSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Looked up once and reused for both the field and the click listener.
    view = (View) finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = (Button) finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    target.idPwdTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_pwd_tv, "field 'idPwdTv'"), R.id.id_pwd_tv, "field 'idPwdTv'");
    target.timeCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time_count, "field 'timeCount'"), R.id.time_count, "field 'timeCount'");
  }

  @Override
  public void unbind(T target) {
    target.submitBtn = null;
    target.idPwdTv = null;
    target.timeCount = null;
  }
}
