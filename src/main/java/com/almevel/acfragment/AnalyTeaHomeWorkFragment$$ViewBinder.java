/*
 * Binds the pull-to-refresh list and the empty-state layout of AnalyTeaHomeWorkFragment by
 * resource id, failing if either is missing or of the wrong type. unbind clears both fields when
 * the fragment's view is destroyed, so later code sees null instead of stale views.
 */
package com.almevel.acfragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;

public class AnalyTeaHomeWorkFragment$$ViewBinder<T extends AnalyTeaHomeWorkFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pull_listView, "field 'mPullListView'");
        target.mPullListView = (PullToRefreshListView) finder.castView(view, R.id.pull_listView, "field 'mPullListView'");
        view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
        target.empty = (RelativeLayout) finder.castView(view, R.id.empty, "field 'empty'");
    }

    @Override
    public void unbind(T target) {
        target.mPullListView = null;
        target.empty = null;
    }
}
