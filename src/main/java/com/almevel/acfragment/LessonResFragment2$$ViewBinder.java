/*
 * Binds the period tab strip and view pager of a LessonResFragment2 by id from the given source.
 * findRequiredView fails the bind when either view is missing, and unbind nulls both fields so the
 * fragment no longer holds the views.
 */
package com.almevel.acfragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.su.zhaorui.R;

public class LessonResFragment2$$ViewBinder<T extends LessonResFragment2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.period_tabs, "field 'mPeriodTabs'");
    target.mPeriodTabs = finder.castView(view, R.id.period_tabs, "field 'mPeriodTabs'");
    view = finder.findRequiredView(source, R.id.period_viewpager, "field 'mPeriodViewpager'");
    target.mPeriodViewpager = finder.castView(view, R.id.period_viewpager, "field 'mPeriodViewpager'");
  }

  @Override public void unbind(T target) {
    target.mPeriodTabs = null;
    target.mPeriodViewpager = null;
  }
}
