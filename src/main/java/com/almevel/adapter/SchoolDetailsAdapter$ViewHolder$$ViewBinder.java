/*
 * Connects the two text fields of a SchoolDetailsAdapter.ViewHolder to person_school_name_tv and
 * person_grade_tv in a row; unbind sets both back to null.
 */
package com.almevel.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class SchoolDetailsAdapter$ViewHolder$$ViewBinder<T extends SchoolDetailsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with the quoted field name if its id is missing from source, and castView
   * converts the view to the field's TextView type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.person_school_name_tv, "field 'personSchoolName'");
    target.personSchoolName = finder.castView(view, R.id.person_school_name_tv, "field 'personSchoolName'");
    view = finder.findRequiredView(source, R.id.person_grade_tv, "field 'personGrade'");
    target.personGrade = finder.castView(view, R.id.person_grade_tv, "field 'personGrade'");
  }

  @Override public void unbind(T target) {
    target.personSchoolName = null;
    target.personGrade = null;
  }
}
