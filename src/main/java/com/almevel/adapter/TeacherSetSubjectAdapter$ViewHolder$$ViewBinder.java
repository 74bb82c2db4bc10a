/*
 * Looks up the six views of a TeacherSetSubjectAdapter.ViewHolder row by id, casts each to its
 * field's type and assigns it; unbind nulls them all. The ViewHolder constructor's
 * ButterKnife.bind call reaches this class through its name.
 */
package com.almevel.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class TeacherSetSubjectAdapter$ViewHolder$$ViewBinder<T extends TeacherSetSubjectAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the row, and the quoted field name appears
    // in that error.
    view = finder.findRequiredView(source, R.id.subject_name_tv, "field 'subjectNameTv'");
    target.subjectNameTv = finder.castView(view, R.id.subject_name_tv, "field 'subjectNameTv'");
    view = finder.findRequiredView(source, R.id.version_name_tv, "field 'versionNameTv'");
    target.versionNameTv = finder.castView(view, R.id.version_name_tv, "field 'versionNameTv'");
    view = finder.findRequiredView(source, R.id.must_tv, "field 'mustTv'");
    target.mustTv = finder.castView(view, R.id.must_tv, "field 'mustTv'");
    view = finder.findRequiredView(source, R.id.set_subject_tv, "field 'setSubjectTv'");
    // set_subject_tv is cast to TextView, while delete_tv below must be an ImageButton to match
    // deleteTv.
    target.setSubjectTv = finder.castView(view, R.id.set_subject_tv, "field 'setSubjectTv'");
    view = finder.findRequiredView(source, R.id.delete_tv, "field 'deleteTv'");
    target.deleteTv = finder.castView(view, R.id.delete_tv, "field 'deleteTv'");
    // subject_school_year_tv feeds schoolYearTv, which the adapter fills with study year and
    // period.
    view = finder.findRequiredView(source, R.id.subject_school_year_tv, "field 'schoolYearTv'");
    target.schoolYearTv = finder.castView(view, R.id.subject_school_year_tv, "field 'schoolYearTv'");
  }

  @Override public void unbind(T target) {
    target.subjectNameTv = null;
    target.versionNameTv = null;
    target.mustTv = null;
    target.setSubjectTv = null;
    target.deleteTv = null;
    target.schoolYearTv = null;
  }
}
