/*
 * Copies five views from an inflated layout into the matching fields of a MainFragment3 in bind,
 * and sets those fields back to null in unbind.
 */
package com.almevel.acfragment;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class MainFragment3$$ViewBinder<T extends MainFragment3> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout. The quoted field name is
    // passed only so the error can say which field was being bound. castView then converts the
    // view to the field's declared type.
    view = finder.findRequiredView(source, R.id.latest_contact_listview, "field 'mLatestContactListview'");
    target.mLatestContactListview = finder.castView(view, R.id.latest_contact_listview, "field 'mLatestContactListview'");
    view = finder.findRequiredView(source, R.id.scroll_listView, "field 'mScrollListView'");
    target.mScrollListView = finder.castView(view, R.id.scroll_listView, "field 'mScrollListView'");
    view = finder.findRequiredView(source, R.id.exp_listview, "field 'mExpListview'");
    target.mExpListview = finder.castView(view, R.id.exp_listview, "field 'mExpListview'");
    view = finder.findRequiredView(source, R.id.tv_recent_contacts, "field 'mTvRecentContacts'");
    target.mTvRecentContacts = finder.castView(view, R.id.tv_recent_contacts, "field 'mTvRecentContacts'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
  }

  /**
   * Runs from ButterKnife.unbind in the fragment's onDestroyView. Nulling the fields keeps the
   * fragment from holding views after its view hierarchy is gone.
   */
  @Override public void unbind(T target) {
    target.mLatestContactListview = null;
    target.mScrollListView = null;
    target.mExpListview = null;
    target.mTvRecentContacts = null;
    target.swipeLayout = null;
  }
}
