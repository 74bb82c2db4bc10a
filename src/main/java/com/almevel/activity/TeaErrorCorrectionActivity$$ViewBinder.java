/*
 * Binds the correction screen's three checkboxes, the note field, the character counter and the
 * submit button to the activity's fields, and sends taps on the submit button to the activity's
 * onClick; unbind clears the same six fields.
 */
package com.almevel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class TeaErrorCorrectionActivity$$ViewBinder<T extends TeaErrorCorrectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from the inflated
    // layout, so the layout and the activity fields must stay in step.
    view = finder.findRequiredView(source, R.id.error_tigan, "field 'errorTigan'");
    target.errorTigan = finder.castView(view, R.id.error_tigan, "field 'errorTigan'");
    view = finder.findRequiredView(source, R.id.error_jiexi, "field 'errorJiexi'");
    target.errorJiexi = finder.castView(view, R.id.error_jiexi, "field 'errorJiexi'");
    view = finder.findRequiredView(source, R.id.error_daan, "field 'errorDaan'");
    target.errorDaan = finder.castView(view, R.id.error_daan, "field 'errorDaan'");
    view = finder.findRequiredView(source, R.id.error_correction_et, "field 'correctionEt'");
    target.correctionEt = finder.castView(view, R.id.error_correction_et, "field 'correctionEt'");
    view = finder.findRequiredView(source, R.id.error_content_number, "field 'contentNumber'");
    target.contentNumber = finder.castView(view, R.id.error_content_number, "field 'contentNumber'");
    view = finder.findRequiredView(source, R.id.error_correction_submit_bt, "field 'submitBt' and method 'onClick'");
    target.submitBt = finder.castView(view, R.id.error_correction_submit_bt, "field 'submitBt'");
    // The debouncing listener drops rapid repeat taps, so one burst of taps reaches onClick once
    // and cannot start several submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields set in bind, so the activity holds no view references after
   * unbinding; add any new binding here as well.
   */
  @Override public void unbind(T target) {
    target.errorTigan = null;
    target.errorJiexi = null;
    target.errorDaan = null;
    target.correctionEt = null;
    target.contentNumber = null;
    target.submitBt = null;
  }
}
