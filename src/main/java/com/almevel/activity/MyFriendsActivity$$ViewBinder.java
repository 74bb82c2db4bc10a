/*
 * Binds MyFriendsActivity's list view, scan button and empty view by id, raising an error named
 * after the given field description when a view is missing or has the wrong type. Scan-button
 * clicks are routed to the target's OnClick through a listener that drops rapid repeat clicks.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class MyFriendsActivity$$ViewBinder<T extends MyFriendsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myFriends_listView, "field 'mMyFriendsListView'");
    target.mMyFriendsListView = (ListView) finder.castView(view, R.id.myFriends_listView, "field 'mMyFriendsListView'");
    view = finder.findRequiredView(source, R.id.btn1, "field 'scanButton' and method 'OnClick'");
    target.scanButton = (ImageButton) finder.castView(view, R.id.btn1, "field 'scanButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = (RelativeLayout) finder.castView(view, R.id.empty, "field 'mEmpty'");
  }

  /**
   * Clears the three view fields; the click listener stays attached to the scan button view.
   */
  @Override public void unbind(T target) {
    target.mMyFriendsListView = null;
    target.scanButton = null;
    target.mEmpty = null;
  }
}
