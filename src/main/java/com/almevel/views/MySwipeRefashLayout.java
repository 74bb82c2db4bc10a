/*
 * Lets a pull-down gesture start a refresh only when a separately supplied list cannot scroll
 * further up, and passes each refresh gesture on to this class's own listener interface. Until
 * setTargetView is called, canChildScrollUp returns false, so the gesture is always treated as
 * being at the top. On the first check, the pull-to-refresh wrapper held as the target is swapped
 * for its inner list, and that list is kept from then on.
 */
package com.almevel.views;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;

public class MySwipeRefashLayout extends SwipeRefreshLayout {

    public interface RefreshListener {
        void onRefresh();
    }

    private View targetView;
    private RefreshListener listener;

    public MySwipeRefashLayout(Context context) {
        super(context);
    }

    public MySwipeRefashLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTargetView(PullToRefreshListView listView) {
        setColorSchemeResources(R.color.blue);
        targetView = listView;
    }

    @Override
    public boolean canChildScrollUp() {
        // With no target set, the method reports that nothing can scroll, so any pull-down may
        // start a refresh.
        if (targetView == null) return false;
        boolean canScroll = false;
        // the pull-to-refresh wrapper is replaced by its inner list
        if (targetView instanceof PullToRefreshListView) {
            targetView = ((PullToRefreshListView) targetView).getRefreshableView();
        }
        // Below API 14 a list counts as scrolled if its first visible item is past position 0, or
        // if the first child's top sits above the top padding. For example, a top of -5 with a
        // padding of 0 gives true.
        if (Build.VERSION.SDK_INT < 14) {
            if (targetView instanceof AbsListView) {
                AbsListView listView = (AbsListView) targetView;
                canScroll = listView.getChildCount() > 0
                        && (listView.getFirstVisiblePosition() > 0 || listView.getChildAt(0)
                        .getTop() < listView.getPaddingTop());
            } else {
                canScroll = ViewCompat.canScrollVertically(targetView, -1) || targetView.getScrollY() > 0;
            }
        } else {
            canScroll = ViewCompat.canScrollVertically(targetView, -1);
        }
        return canScroll;
    }

    public void setListener(RefreshListener refreshListener) {
        listener = refreshListener;
        // Only the last listener passed in is called; the inner callback reads the field each time
        // a refresh happens.
        setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (listener != null) listener.onRefresh();
            }

        });
    }

}
