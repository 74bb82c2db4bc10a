/*
 * Connects the three views of AnalyFragmentTea2's layout to its fields, and later clears them.
 * bind looks up each view by id in source and fails with the quoted field description if the id is
 * absent or the view has the wrong type. unbind nulls the same three fields, and the fragment
 * checks its pager against null after its view is gone.
 */
package com.almevel.acfragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.su.zhaorui.R;

public class AnalyFragmentTea2$$ViewBinder<T extends AnalyFragmentTea2> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mTeaPointTabs = finder.castView((View) finder.findRequiredView(
                source, R.id.tea_point_tabs, "field 'mTeaPointTabs'"), R.id.tea_point_tabs, "field 'mTeaPointTabs'");
        target.mTeaPointViewpager = finder.castView((View) finder.findRequiredView(
                source, R.id.tea_point_viewpager, "field 'mTeaPointViewpager'"), R.id.tea_point_viewpager, "field 'mTeaPointViewpager'");
        target.empty = finder.castView((View) finder.findRequiredView(
                source, R.id.empty, "field 'empty'"), R.id.empty, "field 'empty'");


    }

    @Override
    public void unbind(T target) {
        target.mTeaPointTabs = null;
        target.mTeaPointViewpager = null;
        target.empty = null;
    }
}
