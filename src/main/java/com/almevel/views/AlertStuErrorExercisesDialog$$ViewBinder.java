/*
 * Wires AlertStuErrorExercisesDialog's selectll, mCheckBox and close fields to their views through
 * ButterKnife. bind looks up each required view by id in the source and casts it into the target
 * field, and unbind sets all three back to null. The quoted text names the field in the error
 * ButterKnife raises when a view is missing.
 */
package com.almevel.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class AlertStuErrorExercisesDialog$$ViewBinder<T extends AlertStuErrorExercisesDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_alert_stu_select_ll, "field 'selectll'");
    target.selectll = finder.castView(view, R.id.dialog_alert_stu_select_ll, "field 'selectll'");
    view = finder.findRequiredView(source, R.id.dialog_alert_stu_select_check_box, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.dialog_alert_stu_select_check_box, "field 'mCheckBox'");
    view = finder.findRequiredView(source, R.id.dialog_alert_stu_yes, "field 'close'");
    target.close = finder.castView(view, R.id.dialog_alert_stu_yes, "field 'close'");
  }

  @Override public void unbind(T target) {
    target.selectll = null;
    target.mCheckBox = null;
    target.close = null;
  }
}
