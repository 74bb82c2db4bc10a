/*
 * Binds ChatFileListActivity's mListView field to the R.id.mListView view, failing if the layout
 * lacks that id, and clears the field again on unbind.
 */
package com.almevel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ChatFileListActivity$$ViewBinder<T extends com.almevel.activity.ChatFileListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
