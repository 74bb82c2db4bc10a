/*
 * Connects the activity to its layout for ButterKnife. bind looks up each required view by id in
 * the source, casts it into the matching activity field, and attaches debounced click listeners to
 * seven views. Every listener calls the activity's single onClick, which then branches on the view
 * id. unbind clears the same eight fields so the activity stops holding those views, but it leaves
 * the click listeners attached.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

/**
 * T is bounded to the activity, so the binder can assign its package-private fields and call
 * onClick directly when ButterKnife.bind(this) runs.
 */
public class TeacherAddSubjectActivity$$ViewBinder<T extends TeacherAddSubjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the source, so
    // every id used here must exist in the inflated layout. castView then checks that the view
    // fits the field's type.
    view = finder.findRequiredView(source, R.id.add_phase_tv, "field 'addPhaseTv'");
    target.addPhaseTv = finder.castView(view, R.id.add_phase_tv, "field 'addPhaseTv'");
    view = finder.findRequiredView(source, R.id.add_subject_tv, "field 'addSubjectTv'");
    target.addSubjectTv = finder.castView(view, R.id.add_subject_tv, "field 'addSubjectTv'");
    view = finder.findRequiredView(source, R.id.add_book_version_tv, "field 'addBookVersionTv'");
    target.addBookVersionTv = finder.castView(view, R.id.add_book_version_tv, "field 'addBookVersionTv'");
    view = finder.findRequiredView(source, R.id.add_book_tv, "field 'addBookTv'");
    target.addBookTv = finder.castView(view, R.id.add_book_tv, "field 'addBookTv'");
    view = finder.findRequiredView(source, R.id.add_school_year_tv, "field 'addSchoolYearTv'");
    target.addSchoolYearTv = finder.castView(view, R.id.add_school_year_tv, "field 'addSchoolYearTv'");
    view = finder.findRequiredView(source, R.id.add_semester_tv, "field 'addSemesterTv'");
    target.addSemesterTv = finder.castView(view, R.id.add_semester_tv, "field 'addSemesterTv'");
    // This view is both a field and a click source, so one lookup serves both. The cast result
    // goes into addYesBt, and the same view then gets the listener.
    view = finder.findRequiredView(source, R.id.add_yes_bt, "field 'addYesBt' and method 'onClick'");
    target.addYesBt = finder.castView(view, R.id.add_yes_bt, "field 'addYesBt'");
    // The debouncing listener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one. Only the first click reaches target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tea_add_subject_hint_tv, "field 'mHintTv'");
    target.mHintTv = finder.castView(view, R.id.tea_add_subject_hint_tv, "field 'mHintTv'");
    // The six row containers are click targets only, with no field. Each row routes to the same
    // onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.add_phase_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.add_subject_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.add_book_version_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.add_book_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.add_school_year_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.add_semester_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the eight view fields are nulled. The listeners attached in bind remain on the views.
   */
  @Override
  public void unbind(T target) {
    target.addPhaseTv = null;
    target.addSubjectTv = null;
    target.addBookVersionTv = null;
    target.addBookTv = null;
    target.addSchoolYearTv = null;
    target.addSemesterTv = null;
    target.addYesBt = null;
    target.mHintTv = null;
  }
}
