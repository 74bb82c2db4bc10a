/*
 * Binds a ColorsAdapter.CustomViewHolder by finding the required view with id rl in the item and
 * storing it as a plain View. unbind clears that field.
 */
package com.almevel.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ColorsAdapter$CustomViewHolder$$ViewBinder<T extends ColorsAdapter.CustomViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = view;
  }

  @Override public void unbind(T target) {
    target.rl = null;
  }
}
