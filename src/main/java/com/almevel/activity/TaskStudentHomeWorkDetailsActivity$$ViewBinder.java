/*
 * Connects eight annotated view fields of TaskStudentHomeWorkDetailsActivity to views in the
 * layout and releases them again. bind looks up each id through the finder, casts the view to the
 * field's declared type and assigns it. unbind sets the same eight fields back to null, so the
 * activity no longer holds the views.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.su.zhaorui.R;
import com.almevel.views.EbagListView;

public class TaskStudentHomeWorkDetailsActivity$$ViewBinder<T extends TaskStudentHomeWorkDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent. Every id
    // here must therefore exist in the layout the activity sets before binding. The description
    // strings only feed those error messages.
    view = finder.findRequiredView(source, R.id.resource_gv, "field 'resource_gv'");
    target.resource_gv = finder.castView(view, R.id.resource_gv, "field 'resource_gv'");
    view = finder.findRequiredView(source, R.id.student_content_fl, "field 'student_content_fl'");
    target.student_content_fl = finder.castView(view, R.id.student_content_fl, "field 'student_content_fl'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    // The layout id lin_ll maps to a field named lin, so the id and the field name differ here.
    view = finder.findRequiredView(source, R.id.lin_ll, "field 'lin'");
    target.lin = finder.castView(view, R.id.lin_ll, "field 'lin'");
    view = finder.findRequiredView(source, R.id.exercise_content, "field 'exercise_content'");
    target.exercise_content = finder.castView(view, R.id.exercise_content, "field 'exercise_content'");
    view = finder.findRequiredView(source, R.id.chart, "field 'chart'");
    target.chart = finder.castView(view, R.id.chart, "field 'chart'");
    view = finder.findRequiredView(source, R.id.res_layout, "field 'resLayout'");
    target.resLayout = finder.castView(view, R.id.res_layout, "field 'resLayout'");
    view = finder.findRequiredView(source, R.id.exerciseLayout, "field 'exerciseLayout'");
    target.exerciseLayout = finder.castView(view, R.id.exerciseLayout, "field 'exerciseLayout'");
  }

  /**
   * Clears exactly the fields that bind assigned, so a new binding added to bind needs a matching
   * line here.
   */
  @Override public void unbind(T target) {
    target.resource_gv = null;
    target.student_content_fl = null;
    target.content = null;
    target.lin = null;
    target.exercise_content = null;
    target.chart = null;
    target.resLayout = null;
    target.exerciseLayout = null;
  }
}
