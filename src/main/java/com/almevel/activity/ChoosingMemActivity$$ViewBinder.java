/*
 * Wires the member chooser's four bound fields to views found by id in the given source. Clicks on
 * the confirm button go to the activity's onClick through a debouncing listener, and unbind clears
 * the same four fields.
 */
package com.almevel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class ChoosingMemActivity$$ViewBinder<T extends com.almevel.activity.ChoosingMemActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.phone_listView, "field 'mPhoneListView'");
    target.mPhoneListView = finder.castView(view, R.id.phone_listView, "field 'mPhoneListView'");
    view = finder.findRequiredView(source, R.id.cb_all, "field 'mCbAll'");
    target.mCbAll = finder.castView(view, R.id.cb_all, "field 'mCbAll'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onClick'");
    target.mBtnSure = finder.castView(view, R.id.btn_sure, "field 'mBtnSure'");
    // The listener goes on the same view just cast into mBtnSure, so each confirm click reaches
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
  }

  /**
   * Nulls only the four field references; the click listener set in bind is left on the button.
   */
  @Override public void unbind(T target) {
    target.mPhoneListView = null;
    target.mCbAll = null;
    target.mBtnSure = null;
    target.mEmpty = null;
  }
}
