/*
 * Shows one tab per entry in tabTitles over a view pager, with each page backed by its own
 * PeriodResFragment. onCreateView inflates the layout and binds the views, then fills the fragment
 * list before attaching the adapter, because the adapter's getItem reads that list by position.
 * The page count and the page titles both come from tabTitles, so fragments[i] is the page for
 * tabTitles[i].
 */
package com.almevel.acfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.su.zhaorui.R;
import com.almevel.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class LessonResFragment2 extends BaseFragment {
    @Bind(R.id.period_tabs)
    PagerSlidingTabStrip mPeriodTabs;
    @Bind(R.id.period_viewpager)
    ViewPager mPeriodViewpager;
    /**
     * Page fragments in tab order; initFragments fills it, and getItem hands them out by position.
     */
    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    // 上课资源类型
    private String[] tabTitles = {"微课", "课件", "试卷", "素材", "其他"};

    /**
     * Adds one PeriodResFragment per title, so for the five titles the list gets five pages, each
     * index matching its title.
     */
    private void initFragments() {
        for (int i = 0; i < tabTitles.length; i++) {
            fragments.add(new PeriodResFragment());
        }
    }

    /**
     * Uses the child fragment manager because the pages live inside this fragment. The tab strip
     * is wired only after setAdapter, because it reads its titles and count from the pager's
     * adapter.
     */
    private void initViewPager() {
        LessonPagerAdapter pagerAdapter = new LessonPagerAdapter(getChildFragmentManager());
        mPeriodViewpager.setAdapter(pagerAdapter);
        mPeriodTabs.setViewPager(mPeriodViewpager);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_prelesson2, null);
        ButterKnife.bind(this, inflate);
        initFragments();
        initViewPager();
        return inflate;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    class LessonPagerAdapter extends FragmentStatePagerAdapter {

        public LessonPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Gives five pages for the current titles, or zero if tabTitles were null.
            return tabTitles != null ? tabTitles.length : 0;
        }

        @Override
        public Fragment getItem(int position) {
            LogUtil.logDebug("初始化-->" + tabTitles[position]);
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
