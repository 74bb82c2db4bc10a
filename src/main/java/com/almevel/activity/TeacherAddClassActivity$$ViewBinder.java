/*
 * Connects TeacherAddClassActivity to its layout: bind looks up each required view by resource id,
 * stores seven of them in the activity's fields, and sends clicks on the confirm button and on
 * five row containers to the activity's single onClick, which branches on the clicked id. unbind
 * clears those seven fields again so the activity stops holding the views. bind has to run once
 * the layout is in place, because every lookup is required.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class TeacherAddClassActivity$$ViewBinder<T extends TeacherAddClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: if the id is absent from the source, the finder fails with the
    // quoted description in its message instead of yielding null.
    view = finder.findRequiredView(source, R.id.add_grade_tv, "field 'addGradeTv'");
    target.addGradeTv = finder.castView(view, R.id.add_grade_tv, "field 'addGradeTv'");
    view = finder.findRequiredView(source, R.id.add_class_tv, "field 'addClassTv'");
    target.addClassTv = finder.castView(view, R.id.add_class_tv, "field 'addClassTv'");
    view = finder.findRequiredView(source, R.id.add_subject_tv, "field 'addSubjectTv'");
    target.addSubjectTv = finder.castView(view, R.id.add_subject_tv, "field 'addSubjectTv'");
    view = finder.findRequiredView(source, R.id.add_book_tv, "field 'addBookTv'");
    target.addBookTv = finder.castView(view, R.id.add_book_tv, "field 'addBookTv'");
    view = finder.findRequiredView(source, R.id.add_school_year_tv, "field 'addSchoolYearTv'");
    target.addSchoolYearTv = finder.castView(view, R.id.add_school_year_tv, "field 'addSchoolYearTv'");
    // The confirm button is both stored in a field and given a click listener, so its description
    // names both uses.
    view = finder.findRequiredView(source, R.id.add_yes_bt, "field 'addYesBt' and method 'onClick'");
    target.addYesBt = finder.castView(view, R.id.add_yes_bt, "field 'addYesBt'");
    // DebouncingOnClickListener passes the clicked view on to target.onClick, so the activity can
    // branch on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tea_add_class_hint_tv, "field 'mHintTv'");
    target.mHintTv = finder.castView(view, R.id.tea_add_class_hint_tv, "field 'mHintTv'");
    // The row containers get listeners only; no field holds them, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.add_grade_ll, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.add_class_ll, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.add_subject_ll, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.add_book_ll, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.add_school_year_ll, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  /**
   * Only the fields are nulled here; the listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.addGradeTv = null;
    target.addClassTv = null;
    target.addSubjectTv = null;
    target.addBookTv = null;
    target.addSchoolYearTv = null;
    target.addYesBt = null;
    target.mHintTv = null;
  }
}
