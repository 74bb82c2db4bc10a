/*
 * Binds the analysis detail fragment's single list: bind finds the required view by id and casts
 * it into mSingleTopicListView as a ListViewForExpand, and unbind nulls that field again.
 */
package com.almevel.acfragment;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.views.ListViewForExpand;

// Generated code from Butter Knife. Do not modify!
public class DetailExpFragment$$ViewBinder<T extends com.almevel.acfragment.DetailExpFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.singleTopic, "field 'mSingleTopicListView'");
    target.mSingleTopicListView = finder.castView(view, R.id.singleTopic, "field 'mSingleTopicListView'");
  }

  @Override public void unbind(T target) {
    target.mSingleTopicListView = null;
  }
}
