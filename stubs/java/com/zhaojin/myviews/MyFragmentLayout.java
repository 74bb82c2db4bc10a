// Stand-in for com.zhaojin.myviews.MyFragmentLayout from the zhaojin "myviews" views library, which
// no registry serves: a tab strip that switches the fragments it is given. The pages sit in a
// ViewPager; the tab strip is inflated from the caller's layout, whose top-level children are the
// tabs in page order (a tap selects that page), and it lies below or above the pages.
package com.zhaojin.myviews;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

public class MyFragmentLayout extends LinearLayout implements ViewPager.OnPageChangeListener {

    public interface ChangeFragmentListener {
        void change(int fromPosition, int toPosition, View fromTab, View toTab);
    }

    /** A ViewPager that can refuse swiping. */
    private static class SwitchPager extends ViewPager {
        boolean scroll = true;

        SwitchPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return scroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return scroll && super.onTouchEvent(ev);
        }
    }

    public final ViewPager viewPager;
    private final SwitchPager pager;
    protected ViewGroup tabs;
    private boolean smooth;
    private int whereTab;
    private int currentPosition;
    private ChangeFragmentListener listener;

    public MyFragmentLayout(Context context) {
        this(context, null);
    }

    public MyFragmentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pager = new SwitchPager(context);
        viewPager = pager;
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** Whether a tab tap scrolls smoothly to its page. */
    public void setScorllToNext(boolean smooth) {
        this.smooth = smooth;
    }

    /** Whether the pages can be swiped. */
    public void setScorll(boolean scroll) {
        pager.scroll = scroll;
    }

    /** Where the tab strip lies: 0 below the pages, 1 above (MyFragmentLayout_line: always above). */
    public void setWhereTab(int whereTab) {
        this.whereTab = whereTab;
    }

    public void setOnChangeFragmentListener(ChangeFragmentListener listener) {
        this.listener = listener;
    }

    /**
     * @param fragments   the pages
     * @param tabLayout   layout of the tab strip, one top-level child per page
     * @param viewPagerId id given to the inner ViewPager (unique in the activity)
     */
    public void setAdapter(List<? extends Fragment> fragments, int tabLayout, int viewPagerId) {
        final List<? extends Fragment> pages = fragments;
        viewPager.setId(viewPagerId);
        tabs = (ViewGroup) LayoutInflater.from(getContext()).inflate(tabLayout, this, false);
        addTabs(tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            final int index = i;
            tabs.getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index, smooth);
                }
            });
        }
        FragmentActivity activity = (FragmentActivity) getContext();
        viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        viewPager.addOnPageChangeListener(this);
        currentPosition = 0;
        notifyChange(0, 0);
    }

    /** Places the tab strip where setWhereTab says. */
    protected void addTabs(ViewGroup tabs) {
        addView(tabs, whereTab == 1 ? 0 : getChildCount());
    }

    private void notifyChange(int from, int to) {
        if (listener != null && to < tabs.getChildCount()) {
            listener.change(from, to, tabs.getChildAt(from), tabs.getChildAt(to));
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrenItem(int position) {
        viewPager.setCurrentItem(position, smooth);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        int from = currentPosition;
        currentPosition = position;
        notifyChange(from, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
