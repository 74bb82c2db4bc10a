/*
 * Wires the three view fields of ScoreATopicFragment from the inflated layout and clears them
 * again: bind finds each id with findRequiredView and casts it to the field's declared type, and
 * unbind nulls the same three fields so the fragment no longer holds those views.
 */
package com.almevel.acfragment;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ScoreATopicFragment$$ViewBinder<T extends com.almevel.acfragment.ScoreATopicFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.a_topic_list, "field 'aTopicList'");
    target.aTopicList = finder.castView(view, R.id.a_topic_list, "field 'aTopicList'");
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'");
    target.emptyTv = finder.castView(view, R.id.empty_tv, "field 'emptyTv'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override public void unbind(T target) {
    target.aTopicList = null;
    target.emptyTv = null;
    target.empty = null;
  }
}
