/*
 * Fills the dialog's three public views from its inflated layout and clears them again. bind looks
 * up each id on the source and casts it to the field's type, and unbind nulls the same three
 * fields so the dialog no longer holds the views.
 */
package com.almevel.views;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class DialogOtherTwoBtn$$ViewBinder<T extends DialogOtherTwoBtn> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.right_btn, "field 'right_btn'");
    target.right_btn = finder.castView(view, R.id.right_btn, "field 'right_btn'");
  }

  @Override public void unbind(T target) {
    target.message = null;
    target.left_btn = null;
    target.right_btn = null;
  }
}
