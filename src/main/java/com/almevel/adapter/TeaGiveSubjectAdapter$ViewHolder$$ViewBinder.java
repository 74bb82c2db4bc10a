/*
 * Binds the single subjectNameTv field of a TeaGiveSubjectAdapter row holder to the
 * subject_name_tv view in the row passed as source, failing with a message naming the field if
 * that view is missing. unbind clears the field.
 */
package com.almevel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class TeaGiveSubjectAdapter$ViewHolder$$ViewBinder<T extends TeaGiveSubjectAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.subject_name_tv, "field 'subjectNameTv'");
    target.subjectNameTv = finder.castView(view, R.id.subject_name_tv, "field 'subjectNameTv'");
  }

  @Override public void unbind(T target) {
    target.subjectNameTv = null;
  }
}
