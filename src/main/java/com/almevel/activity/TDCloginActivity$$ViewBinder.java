/*
 * Connects the QR-code login confirmation screen's views to its fields. bind looks up each view by
 * id and casts it into the matching field. For the confirm and cancel views, it also installs a
 * debouncing listener that forwards clicks to the target's onClick. unbind sets the same three
 * fields back to null.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;
import com.almevel.views.HeadView;

public class TDCloginActivity$$ViewBinder<T extends com.almevel.activity.TDCloginActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the inflated layout; the description
    // string only names the field and method in that error message.
    view = finder.findRequiredView(source, R.id.login_yes, "field 'loginYes' and method 'onClick'");
    target.loginYes = finder.castView(view, R.id.login_yes, "field 'loginYes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_no, "field 'loginNo' and method 'onClick'");
    target.loginNo = finder.castView(view, R.id.login_no, "field 'loginNo'");
    // Both buttons share one onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
  }

  /**
   * Only the field references are cleared here; the listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.loginYes = null;
    target.loginNo = null;
    target.userIcon = null;
  }
}
