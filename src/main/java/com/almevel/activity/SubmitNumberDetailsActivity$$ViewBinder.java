/*
 * Binds the two student grids, the scroll view and the two count labels of the submission-details
 * screen to the activity's fields by id; findRequiredView fails at bind time if a view is missing,
 * and castView checks its type.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class SubmitNumberDetailsActivity$$ViewBinder<T extends SubmitNumberDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.unsubmit_gv, "field 'unsubmit_gv'");
    target.unsubmit_gv = (GridView) finder.castView(view, R.id.unsubmit_gv, "field 'unsubmit_gv'");
    view = finder.findRequiredView(source, R.id.submit_gv, "field 'submit_gv'");
    target.submit_gv = (GridView) finder.castView(view, R.id.submit_gv, "field 'submit_gv'");
    // The scroll view's field name differs from its id, submit_number_sv, so the description
    // string names the field rather than the id.
    view = finder.findRequiredView(source, R.id.submit_number_sv, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.submit_number_sv, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tea_un_submit_tv, "field 'teaUnSubmitTv'");
    target.teaUnSubmitTv = (TextView) finder.castView(view, R.id.tea_un_submit_tv, "field 'teaUnSubmitTv'");
    view = finder.findRequiredView(source, R.id.tea_submit_tv, "field 'teaSubmitTv'");
    target.teaSubmitTv = (TextView) finder.castView(view, R.id.tea_submit_tv, "field 'teaSubmitTv'");
  }

  /**
   * Clears all five fields after unbind so the activity drops its views.
   */
  @Override public void unbind(T target) {
    target.unsubmit_gv = null;
    target.submit_gv = null;
    target.scrollView = null;
    target.teaUnSubmitTv = null;
    target.teaSubmitTv = null;
  }
}
