/*
 * Binds the preview container and the republish button to the activity's fields and sends taps on
 * the button to onClick through a debouncing listener; unbind clears both fields.
 */
package com.almevel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class TeaLookErExListActivity$$ViewBinder<T extends TeaLookErExListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.again_bt, "field 'againBt' and method 'onClick'");
    target.againBt = finder.castView(view, R.id.again_bt, "field 'againBt'");
    // Rapid repeat taps are dropped, so one burst opens the release screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.content = null;
    target.againBt = null;
  }
}
