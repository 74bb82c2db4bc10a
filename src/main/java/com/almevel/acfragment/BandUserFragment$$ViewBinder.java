/*
 * Binds BandUserFragment's user field, password field and confirm button by id. Confirm clicks go
 * through a debounced listener to the fragment's onClick, and unbind nulls the three fields.
 */
package com.almevel.acfragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class BandUserFragment$$ViewBinder<T extends BandUserFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_et, "field 'userEt'");
    target.userEt = finder.castView(view, R.id.user_et, "field 'userEt'");
    view = finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'");
    target.passwordEt = finder.castView(view, R.id.password_et, "field 'passwordEt'");
    // A missing confirm view makes findRequiredView fail with a message naming both the field and
    // the onClick method.
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.userEt = null;
    target.passwordEt = null;
    target.confirm = null;
  }
}
