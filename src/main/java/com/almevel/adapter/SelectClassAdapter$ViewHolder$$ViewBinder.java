/*
 * Connects subjectNameTv of a SelectClassAdapter.ViewHolder to subject_name_tv in a row, failing
 * with the quoted field name if that id is absent; unbind clears the field to null.
 */
package com.almevel.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class SelectClassAdapter$ViewHolder$$ViewBinder<T extends SelectClassAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.subject_name_tv, "field 'subjectNameTv'");
    target.subjectNameTv = finder.castView(view, R.id.subject_name_tv, "field 'subjectNameTv'");
  }

  @Override public void unbind(T target) {
    target.subjectNameTv = null;
  }
}
