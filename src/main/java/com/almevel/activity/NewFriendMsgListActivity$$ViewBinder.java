/*
 * Attaches NewFriendMsgListActivity's list and empty-state views from the layout by id in bind,
 * failing if either id is missing. unbind clears both fields so the activity no longer refers to
 * them.
 */
package com.almevel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class NewFriendMsgListActivity$$ViewBinder<T extends NewFriendMsgListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.empty = null;
  }
}
