/*
 * Binds the single mBtnSure field of a DeleteGroupMemActivity: bind finds btn_sure and casts it to
 * Button, and unbind nulls it.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class DeleteGroupMemActivity$$ViewBinder<T extends DeleteGroupMemActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure'");
    target.mBtnSure = (Button) finder.castView(view, R.id.btn_sure, "field 'mBtnSure'");
  }

  @Override public void unbind(T target) {
    target.mBtnSure = null;
  }
}
