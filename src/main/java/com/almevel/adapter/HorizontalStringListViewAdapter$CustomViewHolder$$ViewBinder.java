/*
 * Binds tv_circle to mTvCircle and ex_result_iv to the TextView field imageView of a horizontal
 * string list holder, clearing both on unbind.
 */
package com.almevel.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class HorizontalStringListViewAdapter$CustomViewHolder$$ViewBinder<T extends com.almevel.adapter.HorizontalStringListViewAdapter.CustomViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the quoted field if the item layout lacks the id.
    view = finder.findRequiredView(source, R.id.tv_circle, "field 'mTvCircle'");
    target.mTvCircle = finder.castView(view, R.id.tv_circle, "field 'mTvCircle'");
    view = finder.findRequiredView(source, R.id.ex_result_iv, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.ex_result_iv, "field 'imageView'");
  }

  @Override
  public void unbind(T target) {
    target.mTvCircle = null;
    target.imageView = null;
  }
}
