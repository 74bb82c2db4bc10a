/*
 * Binds ChatImageListActivity's iphoneTreeView field to the R.id.iphoneTreeView view, failing if
 * the layout lacks that id, and clears the field again on unbind.
 */
package com.almevel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ChatImageListActivity$$ViewBinder<T extends com.almevel.activity.ChatImageListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iphoneTreeView, "field 'iphoneTreeView'");
    target.iphoneTreeView = finder.castView(view, R.id.iphoneTreeView, "field 'iphoneTreeView'");
  }

  @Override public void unbind(T target) {
    target.iphoneTreeView = null;
  }
}
