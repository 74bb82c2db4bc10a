/*
 * Binds the preview screen's required text button for ButterKnife: bind finds it in the source and
 * stores it on the target, and unbind clears the field. No click listener is attached here.
 */
package com.almevel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class WK_PreviewActivity$$ViewBinder<T extends com.almevel.activity.WK_PreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textbtn, "field 'textbtn'");
    target.textbtn = finder.castView(view, R.id.textbtn, "field 'textbtn'");
  }

  @Override public void unbind(T target) {
    target.textbtn = null;
  }
}
