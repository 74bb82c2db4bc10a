/*
 * Finds the tv_circle text view in a horizontal list item, stores it in the holder's mTvCircle
 * field, and clears it on unbind.
 */
package com.almevel.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class HorizontalListViewAdapter$CustomViewHolder$$ViewBinder<T extends com.almevel.adapter.HorizontalListViewAdapter.CustomViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with an error naming mTvCircle if the layout lacks tv_circle.
    view = finder.findRequiredView(source, R.id.tv_circle, "field 'mTvCircle'");
    target.mTvCircle = finder.castView(view, R.id.tv_circle, "field 'mTvCircle'");
  }

  @Override
  public void unbind(T target) {
    target.mTvCircle = null;
  }
}
