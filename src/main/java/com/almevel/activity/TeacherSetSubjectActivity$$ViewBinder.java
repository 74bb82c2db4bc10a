/*
 * Attaches the four view fields of TeacherSetSubjectActivity (two radio buttons, their group and
 * the semester view) to views in its layout. bind finds each id as a required view through the
 * finder and casts it to the field's type, so a layout without any of these ids fails at bind
 * time. unbind sets all four fields back to null.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.views.SemesterTypeView;

public class TeacherSetSubjectActivity$$ViewBinder<T extends TeacherSetSubjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tea_set_subject_left, "field 'setSubjectRb'");
    target.setSubjectRb = finder.castView(view, R.id.tea_set_subject_left, "field 'setSubjectRb'");
    view = finder.findRequiredView(source, R.id.tea_set_subject_right, "field 'setClassRb'");
    target.setClassRb = finder.castView(view, R.id.tea_set_subject_right, "field 'setClassRb'");
    view = finder.findRequiredView(source, R.id.radio_group_title, "field 'radioGroupGreen'");
    target.radioGroupGreen = finder.castView(view, R.id.radio_group_title, "field 'radioGroupGreen'");
    view = finder.findRequiredView(source, R.id.semester_type_view, "field 'mTypeView'");
    target.mTypeView = finder.castView(view, R.id.semester_type_view, "field 'mTypeView'");
  }

  /**
   * Clears exactly the fields set in bind, so the activity stops referring to views of a layout
   * that has been torn down.
   */
  @Override public void unbind(T target) {
    target.setSubjectRb = null;
    target.setClassRb = null;
    target.radioGroupGreen = null;
    target.mTypeView = null;
  }
}
