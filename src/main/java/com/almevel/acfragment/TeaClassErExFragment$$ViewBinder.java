/*
 * Binds the tab strip, the view pager, the empty layout and its text view from the given source
 * into the class-error fragment, and clears all four fields on unbind. Each lookup uses
 * findRequiredView, so every one of these ids must exist in the layout. The string passed with
 * each id names the field it fills.
 */
package com.almevel.acfragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.su.zhaorui.R;

public class TeaClassErExFragment$$ViewBinder<T extends TeaClassErExFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.main_tabs, "field 'mMainTabs'");
        target.mMainTabs = finder.castView(view, R.id.main_tabs, "field 'mMainTabs'");
        view = finder.findRequiredView(source, R.id.main_viewpager1, "field 'mMainViewpager'");
        target.mMainViewpager = finder.castView(view, R.id.main_viewpager1, "field 'mMainViewpager'");
        view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
        target.empty = finder.castView(view, R.id.empty, "field 'empty'");
        view = finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'");
        target.emptyTv = finder.castView(view, R.id.empty_tv, "field 'emptyTv'");
    }

    @Override
    public void unbind(T target) {
        target.mMainTabs = null;
        target.mMainViewpager = null;
        target.empty = null;
        target.emptyTv = null;
    }
}
