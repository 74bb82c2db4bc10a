/*
 * Binds the empty-state layout and the search box of GroupMemberListActivity by view id, using
 * ButterKnife's required-view lookup, which throws if either view is missing from the layout.
 * Unbind sets both fields back to null.
 */
package com.almevel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class GroupMemberListActivity$$ViewBinder<T extends GroupMemberListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
    view = finder.findRequiredView(source, R.id.edit_local, "field 'mEditLocal'");
    target.mEditLocal = finder.castView(view, R.id.edit_local, "field 'mEditLocal'");
  }

  @Override public void unbind(T target) {
    target.mEmpty = null;
    target.mEditLocal = null;
  }
}
