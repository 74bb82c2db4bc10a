/*
 * An expandable list that draws a pinned group header over its top edge. The adapter must also
 * implement HeaderAdapter, which reports a state for the first visible group and child and fills
 * in the header view. On every scroll and layout, the first visible flat position is unpacked into
 * a group and a child and passed to updateHeader, which sets visibility, alpha and vertical
 * offset. dispatchDraw then paints the header over the rows. A touch that starts and ends inside
 * the header bounds goes to the adapter as a header click instead of to the list.
 */
package com.almevel.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class IphoneTreeView extends ExpandableListView implements
        AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener {

    private View headerView;
    private boolean headerVisible;
    /**
     * Measured size of the header, refreshed in onMeasure and used both for its layout and for
     * touch hit tests.
     */
    private int headerWidth;
    private int headerHeight;
    private HeaderAdapter adapter;
    /**
     * Where the last ACTION_DOWN landed, used to judge the matching ACTION_UP.
     */
    private float downX, downY;

    /**
     * In updateHeader, state 0 hides the header, 1 pins it fully opaque at the top, and 2 pushes
     * it up and fades it as the next group arrives; any other value leaves visibility unchanged.
     */
    public interface HeaderAdapter {
        int getHeaderState(int groupPosition, int childPosition);

        void onHeaderClicked(int groupPosition);

        void updateHeaderView(View headerView, int groupPosition, int childPosition, int alpha);
    }

    public IphoneTreeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public IphoneTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IphoneTreeView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOnScrollListener(this);
    }

    private void handleHeaderClick() {
        // The click goes to the group of the first visible row, which is the group the header is
        // showing.
        int position = getFirstVisiblePosition();
        long l = getExpandableListPosition(position);
        final int groupPosition = ExpandableListView.getPackedPositionGroup(l);
        adapter.onHeaderClicked(groupPosition);
    }

    public void updateHeader(int firstVisibleGroup, int firstVisibleChild) {
        if (headerView == null || adapter == null || ((ExpandableListAdapter) adapter).getGroupCount() == 0) {
            headerVisible = false;
            return;
        }

        int state = adapter.getHeaderState(firstVisibleGroup, firstVisibleChild);
        switch (state) {
            case 0:
                headerVisible = false;
                break;
            case 1:
                headerVisible = true;
                adapter.updateHeaderView(headerView, firstVisibleGroup, firstVisibleChild, 255);
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                break;
            case 2: {
                headerVisible = true;
                // The first row's bottom shows how far the next group has pushed in. Example: with
                // a header 100 high and a bottom of 40, y is -60 and alpha is 255*40/100 = 102, so
                // the header slides up 60 pixels at about 40% opacity; from a bottom of 100 on, it
                // sits at 0 with full alpha.
                int bottom = getChildAt(0).getBottom();
                int headerHeight = headerView.getHeight();
                int y;
                int alpha;
                if (bottom < headerHeight) {
                    y = (bottom - headerHeight);
                    alpha = 255 * (headerHeight + y) / headerHeight;
                } else {
                    y = 0;
                    alpha = 255;
                }
                adapter.updateHeaderView(headerView, firstVisibleGroup, firstVisibleChild, alpha);
                if (headerView.getTop() != y) {
                    // Laid out with the measured height from onMeasure, shifted by y.
                    headerView.layout(0, y, headerWidth, this.headerHeight + y);
                }

                break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The header is drawn after the rows so that it covers them.
        super.dispatchDraw(canvas);
        if (headerVisible) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        final long flatPos = getExpandableListPosition(getFirstVisiblePosition());
        int groupPosition = ExpandableListView.getPackedPositionGroup(flatPos);
        int childPosition = ExpandableListView.getPackedPositionChild(flatPos);
        // -1 stands for no adapter. The header is laid back at the top only when the state differs
        // from the last one seen, and then updateHeader applies the current offset.
        int state = adapter != null ? adapter.getHeaderState(groupPosition, childPosition) : -1;
        if (headerView != null && adapter != null && state != lastHeaderState) {
            lastHeaderState = state;
            headerView.layout(0, 0, headerWidth, headerHeight);
        }

        updateHeader(groupPosition, childPosition);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is measured here by hand, and its size drives both layout and touch
            // tests.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        final long flatPos = getExpandableListPosition(firstVisibleItem);
        int groupPosition = ExpandableListView.getPackedPositionGroup(flatPos);
        int childPosition = ExpandableListView.getPackedPositionChild(flatPos);
        updateHeader(groupPosition, childPosition);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean ret = true;
        if (headerVisible) {
            // The cases fall through. A DOWN inside the header is consumed; a DOWN outside it
            // drops into the UP check, fails the bounds test and reaches the list. An UP inside
            // the header, no more than one header width and height from the DOWN point, counts as
            // a header click and is consumed; anything else goes to the list.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    if (downX <= headerWidth && downY <= headerHeight) {
                        break;
                    }
                case MotionEvent.ACTION_UP:
                    float x = ev.getX();
                    float y = ev.getY();
                    float offsetX = Math.abs(x - downX);
                    float offsetY = Math.abs(y - downY);
                    if (x <= headerWidth && y <= headerHeight && offsetX <= headerWidth && offsetY <= headerHeight) {
                        if (headerView != null) {
                            handleHeaderClick();
                        }
                        break;
                    }
                default:
                    ret = super.onTouchEvent(ev);
                    break;
            }
        } else {
            ret = super.onTouchEvent(ev);
        }
        return ret;
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Throws ClassCastException unless the adapter also implements HeaderAdapter.
        this.adapter = (HeaderAdapter) adapter;
    }

    public void setHeaderView(View header) {
        headerView = header;
        headerView.setLayoutParams(new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (headerView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setOnGroupClickListener(OnGroupClickListener onGroupClickListener) {
        super.setOnGroupClickListener(onGroupClickListener);
    }

    /**
     * Header state seen by the previous onLayout; -1 before any.
     */
    private int lastHeaderState = -1;
}
