/*
 * ButterKnife's binder for KonwledgeFragment: bind fetches three required views by id and casts
 * them into the fragment's fields, failing with the field name if one is missing or of another
 * type, and unbind clears them to null.
 */
package com.almevel.acfragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.views.EbagListView;

public class KonwledgeFragment$$ViewBinder<T extends com.almevel.acfragment.KonwledgeFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'");
    target.emptyTv = finder.castView(view, R.id.empty_tv, "field 'emptyTv'");
    // empty is later set as the list's empty view.
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.a_topic_list, "field 'aTopicList'");
    target.aTopicList = finder.castView(view, R.id.a_topic_list, "field 'aTopicList'");
  }

  @Override public void unbind(T target) {
    target.emptyTv = null;
    target.empty = null;
    target.aTopicList = null;
  }
}
