/*
 * Fills a LatelyFriendAdapter.MyHold with the avatar, name text and divider views of a friend row,
 * and nulls all three on unbind.
 */
package com.almevel.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class LatelyFriendAdapter$MyHold$$ViewBinder<T extends com.almevel.adapter.LatelyFriendAdapter.MyHold> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_myfriends_icon, "field 'itemMyfriendsIcon'");
    target.itemMyfriendsIcon = finder.castView(view, R.id.item_myfriends_icon, "field 'itemMyfriendsIcon'");
    view = finder.findRequiredView(source, R.id.item_myfriends_name, "field 'itemMyfriendsName'");
    target.itemMyfriendsName = finder.castView(view, R.id.item_myfriends_name, "field 'itemMyfriendsName'");
    // The divider is kept as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.v_line, "field 'mVLine'");
    target.mVLine = view;
  }

  @Override
  public void unbind(T target) {
    target.itemMyfriendsIcon = null;
    target.itemMyfriendsName = null;
    target.mVLine = null;
  }
}
