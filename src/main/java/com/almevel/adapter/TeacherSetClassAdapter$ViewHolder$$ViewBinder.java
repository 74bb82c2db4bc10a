/*
 * Binds five views of a TeacherSetClassAdapter.ViewHolder row by id: four TextViews and the
 * ImageButton in deleteTv. unbind clears them all.
 */
package com.almevel.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class TeacherSetClassAdapter$ViewHolder$$ViewBinder<T extends TeacherSetClassAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws when the row layout lacks the id, naming the field from the
    // quoted text. castView then casts to the field's type, so delete_tv must be an ImageButton in
    // the layout.
    view = finder.findRequiredView(source, R.id.class_name_tv, "field 'classNameTv'");
    target.classNameTv = finder.castView(view, R.id.class_name_tv, "field 'classNameTv'");
    view = finder.findRequiredView(source, R.id.subject_name_tv, "field 'subjectNameTv'");
    target.subjectNameTv = finder.castView(view, R.id.subject_name_tv, "field 'subjectNameTv'");
    view = finder.findRequiredView(source, R.id.version_name_tv, "field 'versionNameTv'");
    target.versionNameTv = finder.castView(view, R.id.version_name_tv, "field 'versionNameTv'");
    view = finder.findRequiredView(source, R.id.must_tv, "field 'mustTv'");
    target.mustTv = finder.castView(view, R.id.must_tv, "field 'mustTv'");
    view = finder.findRequiredView(source, R.id.delete_tv, "field 'deleteTv'");
    target.deleteTv = finder.castView(view, R.id.delete_tv, "field 'deleteTv'");
  }

  /**
   * Nulling the fields releases the row views held by the holder.
   */
  @Override public void unbind(T target) {
    target.classNameTv = null;
    target.subjectNameTv = null;
    target.versionNameTv = null;
    target.mustTv = null;
    target.deleteTv = null;
  }
}
