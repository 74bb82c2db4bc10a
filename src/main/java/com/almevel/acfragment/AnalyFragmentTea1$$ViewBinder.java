/*
 * Attaches an AnalyFragmentTea1 to its layout. It looks up the pull-to-refresh list and the
 * empty-state layout by resource ID and casts them into the fragment's two fields, and unbind sets
 * both fields back to null.
 */
package com.almevel.acfragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;

public class AnalyFragmentTea1$$ViewBinder<T extends AnalyFragmentTea1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_cons, "field 'mPullListView'");
    target.mPullListView = finder.castView(view, R.id.lv_cons, "field 'mPullListView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override
  public void unbind(T target) {
    target.mPullListView = null;
    target.empty = null;
  }
}
