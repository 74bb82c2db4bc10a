/*
 * Wires BandPhoneFragment to its layout. bind looks up seven views by id in the source and stores
 * each in the matching field of the fragment. It also routes the two buttons to the fragment's
 * onClick. unbind clears those fields again. BandPhoneFragment calls bind from onCreateView and
 * unbind from onDestroyView.
 */
package com.almevel.acfragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class BandPhoneFragment$$ViewBinder<T extends BandPhoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent, so the
    // layout must hold every one of these views.
    view = finder.findRequiredView(source, R.id.phone_et, "field 'phoneEt'");
    target.phoneEt = finder.castView(view, R.id.phone_et, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.number, "field 'numberEt'");
    target.numberEt = finder.castView(view, R.id.number, "field 'numberEt'");
    view = finder.findRequiredView(source, R.id.send_bt, "field 'sendBt' and method 'onClick'");
    target.sendBt = finder.castView(view, R.id.send_bt, "field 'sendBt'");
    // The debounced listener suppresses rapid repeat taps; onClick tells the two buttons apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.newpassword_et, "field 'newpasswordEt'");
    target.newpasswordEt = finder.castView(view, R.id.newpassword_et, "field 'newpasswordEt'");
    view = finder.findRequiredView(source, R.id.rePassword_et, "field 'rePasswordEt'");
    target.rePasswordEt = finder.castView(view, R.id.rePassword_et, "field 'rePasswordEt'");
    view = finder.findRequiredView(source, R.id.identity_rg, "field 'identityRg'");
    target.identityRg = finder.castView(view, R.id.identity_rg, "field 'identityRg'");
    view = finder.findRequiredView(source, R.id.submit_bt, "field 'submitBt' and method 'onClick'");
    target.submitBt = finder.castView(view, R.id.submit_bt, "field 'submitBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Nulls the fields so the fragment drops its view references once its view is destroyed; the
   * click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.phoneEt = null;
    target.numberEt = null;
    target.sendBt = null;
    target.newpasswordEt = null;
    target.rePasswordEt = null;
    target.identityRg = null;
    target.submitBt = null;
  }
}
