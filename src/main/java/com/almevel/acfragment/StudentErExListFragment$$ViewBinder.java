/*
 * Wires StudentErExListFragment's pull-to-refresh list, empty-text label and empty layout from the
 * inflated view. findRequiredView fails when an id is missing from the layout. unbind nulls all
 * three fields, which is why the fragment's response callbacks check mListView for null.
 */
package com.almevel.acfragment;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class StudentErExListFragment$$ViewBinder<T extends com.almevel.acfragment.StudentErExListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'empty_tv'");
    target.empty_tv = finder.castView(view, R.id.empty_tv, "field 'empty_tv'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.empty_tv = null;
    target.mEmpty = null;
  }
}
