/*
 * Binds the name TextView and the delete view of a TeachingMenuListAdapter.MyHold by id, and
 * clears both in unbind.
 */
package com.almevel.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class TeachingMenuListAdapter$MyHold$$ViewBinder<T extends TeachingMenuListAdapter.MyHold> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    // Layout id iv_btn feeds the delete field and must be an ImageView.
    view = finder.findRequiredView(source, R.id.iv_btn, "field 'delete'");
    target.delete = finder.castView(view, R.id.iv_btn, "field 'delete'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.delete = null;
  }
}
