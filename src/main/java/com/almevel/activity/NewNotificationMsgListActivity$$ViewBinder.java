/*
 * Attaches NewNotificationMsgListActivity's pull-to-refresh list, error view and swipe layout in
 * bind, looking up each id as a required view and casting it to its field's type. unbind nulls the
 * three fields so the activity drops its references to those views.
 */
package com.almevel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class NewNotificationMsgListActivity$$ViewBinder<T extends NewNotificationMsgListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.new_notification_lv, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.new_notification_lv, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.error_view, "field 'error_view'");
    target.error_view = finder.castView(view, R.id.error_view, "field 'error_view'");
    view = finder.findRequiredView(source, R.id.srl, "field 'swipeLy'");
    target.swipeLy = finder.castView(view, R.id.srl, "field 'swipeLy'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.error_view = null;
    target.swipeLy = null;
  }
}
