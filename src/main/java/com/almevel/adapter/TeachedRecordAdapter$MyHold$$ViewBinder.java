/*
 * Copies the four row views of a TeachedRecordAdapter.MyHold out of an inflated row into its
 * fields, and clears them again in unbind. ButterKnife.bind(this, view) in MyHold.createView
 * reaches bind through this class's name.
 */
package com.almevel.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class TeachedRecordAdapter$MyHold$$ViewBinder<T extends TeachedRecordAdapter.MyHold> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds a view by id, throwing if the row lacks it, then casts it to the field's
    // type; the quoted text only names the field in that error.
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    // Ids textView1 to textView3 feed the date-duration, grade-theme and time-range fields in that
    // order.
    view = finder.findRequiredView(source, R.id.textView1, "field 'dateDurationTextView'");
    target.dateDurationTextView = finder.castView(view, R.id.textView1, "field 'dateDurationTextView'");
    view = finder.findRequiredView(source, R.id.textView2, "field 'gradeThemeTextView'");
    target.gradeThemeTextView = finder.castView(view, R.id.textView2, "field 'gradeThemeTextView'");
    view = finder.findRequiredView(source, R.id.textView3, "field 'timeRangeTextView'");
    target.timeRangeTextView = finder.castView(view, R.id.textView3, "field 'timeRangeTextView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.dateDurationTextView = null;
    target.gradeThemeTextView = null;
    target.timeRangeTextView = null;
  }
}
