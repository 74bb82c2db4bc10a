/*
 * Binds the five views that WK_ImageSelectActivity1 uses by finding each one by resource id in the
 * source and casting it to the field's declared type. unbind drops those references again. bind
 * must run before the activity reads any of these fields. The quoted field names appear only in
 * the error that ButterKnife raises when a required view is missing from the layout.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class WK_ImageSelectActivity1$$ViewBinder<T extends WK_ImageSelectActivity1> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder resolves each id against the source, so a layout without one of these ids fails
   * here rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio1, "field 'albumRadio'");
    target.albumRadio = finder.castView(view, R.id.radio1, "field 'albumRadio'");
    view = finder.findRequiredView(source, R.id.radio2, "field 'myMaterialRadio'");
    target.myMaterialRadio = finder.castView(view, R.id.radio2, "field 'myMaterialRadio'");
    view = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.frameLayout, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn'");
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
    view = finder.findRequiredView(source, R.id.radio_group_title, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.radio_group_title, "field 'mRadioGroup'");
  }

  /**
   * Only the field references are cleared; the view objects themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.albumRadio = null;
    target.myMaterialRadio = null;
    target.frameLayout = null;
    target.submitBtn = null;
    target.mRadioGroup = null;
  }
}
