/*
 * Fills the dialog's four public views and its title image container from the inflated layout.
 * bind looks up each required id on the source and assigns it to the matching field; unbind nulls
 * all five fields again.
 */
package com.almevel.views;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class DialogTwoBtn$$ViewBinder<T extends DialogTwoBtn> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_msg_title, "field 'tv_msg_title'");
    target.tv_msg_title = finder.castView(view, R.id.tv_msg_title, "field 'tv_msg_title'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.right_btn, "field 'right_btn'");
    target.right_btn = finder.castView(view, R.id.right_btn, "field 'right_btn'");
    // title_img_ll is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.title_img_ll, "field 'title_img_ll'");
    target.title_img_ll = view;
  }

  @Override public void unbind(T target) {
    target.tv_msg_title = null;
    target.message = null;
    target.left_btn = null;
    target.right_btn = null;
    target.title_img_ll = null;
  }
}
