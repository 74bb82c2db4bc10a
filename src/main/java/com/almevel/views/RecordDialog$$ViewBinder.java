/*
 * Binds the record_layout view into a RecordDialog's recordLayout field and clears it on unbind;
 * the layout must contain that id.
 */
package com.almevel.views;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class RecordDialog$$ViewBinder<T extends RecordDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.record_layout, "field 'recordLayout'");
    target.recordLayout = finder.castView(view, R.id.record_layout, "field 'recordLayout'");
  }

  @Override public void unbind(T target) {
    target.recordLayout = null;
  }
}
