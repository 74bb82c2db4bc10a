/*
 * Connects the pull-to-refresh list and the empty placeholder of AnalyOperFragment's layout to its
 * fields. It fails with the quoted description if a view is missing or of another type. unbind
 * clears both, and the request handler checks the list against null before using it.
 */
package com.almevel.acfragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;

public class AnalyOperFragment$$ViewBinder<T extends AnalyOperFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        target.mLvCon = finder.castView((View) finder.findRequiredView(
                source, R.id.lv_con, "field 'mLvCon'"), R.id.lv_con, "field 'mLvCon'");
        target.empty = finder.castView((View) finder.findRequiredView(
                source, R.id.empty, "field 'empty'"), R.id.empty, "field 'empty'");


    }

    @Override
    public void unbind(T target) {
        target.mLvCon = null;
        target.empty = null;
    }
}
