/*
 * Connects the two tab-and-pager views and the empty placeholder of AnalyFragmentTea3's layout to
 * its fields. It looks each one up by id in source and fails with the quoted field description
 * when a view is missing or mistyped. unbind sets all three back to null, which the fragment's
 * reply handler tests before rebuilding pages.
 */
package com.almevel.acfragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.su.zhaorui.R;

public class AnalyFragmentTea3$$ViewBinder<T extends AnalyFragmentTea3> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {


        target.mTeaTabs = finder.castView((View) finder.findRequiredView(
                source, R.id.tea_tabs, "field 'mTeaTabs'"), R.id.tea_tabs, "field 'mTeaTabs'");
        target.mTeaViewpager = finder.castView((View) finder.findRequiredView(
                source, R.id.tea_viewpager, "field 'mTeaViewpager'"), R.id.tea_viewpager, "field 'mTeaViewpager'");

        target.empty = finder.castView((View) finder.findRequiredView(
                source, R.id.empty, "field 'empty'"), R.id.empty, "field 'empty'");


    }

    @Override
    public void unbind(T target) {
        target.mTeaTabs = null;
        target.mTeaViewpager = null;
        target.empty = null;
    }
}
