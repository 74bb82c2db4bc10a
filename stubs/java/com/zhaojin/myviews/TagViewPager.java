// Stand-in for com.zhaojin.myviews.TagViewPager from the zhaojin "myviews" views library, which no
// registry serves: a pager whose pages the caller builds (OnGetView), with a row of dot tags at
// the bottom showing the current page, optional automatic paging, and callbacks for the selected
// page and the page that becomes the shown one.
package com.zhaojin.myviews;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class TagViewPager extends FrameLayout {

    public interface OnGetView {
        View getView(ViewGroup container, int position);
    }

    public interface OnSelectedListoner {
        void onSelected(int position);
    }

    public interface OnPrimaryItemListener {
        void onPrimaryItem(int position, View view);
    }

    public interface OnDestroyItem {
        void destroyItem(ViewGroup container, int position);
    }

    public final ViewPager viewPager;
    private final LinearLayout tags;
    private final Handler handler = new Handler();
    private int selectedRes;
    private int normalRes;
    private int tagSize;
    private int tagSpace;
    private int count;
    private View primaryItem;
    private OnGetView onGetView;
    private OnSelectedListoner onSelectedListoner;
    private OnDestroyItem onDestroyItem;
    private OnPrimaryItemListener onPrimaryItemListener;
    private boolean autoNext;
    private int interval;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (autoNext && count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
                handler.postDelayed(this, interval);
            }
        }
    };

    public TagViewPager(Context context) {
        this(context, null);
    }

    public TagViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tags = new LinearLayout(context);
        addView(tags, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTags(position);
                if (onSelectedListoner != null) {
                    onSelectedListoner.onSelected(position);
                }
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * @param selectedRes  tag drawable of the current page
     * @param normalRes    tag drawable of the other pages
     * @param tagSizeDp    tag size, 0 hides the tags
     * @param tagSpaceDp   space left and right of each tag
     * @param marginDp     space below the tags
     * @param minScrollDp  kept for the library's signature; the pager's own touch slop applies
     */
    public void init(int selectedRes, int normalRes, int tagSizeDp, int tagSpaceDp, int marginDp, int minScrollDp) {
        this.selectedRes = selectedRes;
        this.normalRes = normalRes;
        this.tagSize = dp(tagSizeDp);
        this.tagSpace = dp(tagSpaceDp);
        ((LayoutParams) tags.getLayoutParams()).bottomMargin = dp(marginDp);
        tags.setVisibility(tagSizeDp > 0 ? VISIBLE : GONE);
    }

    /** Turns automatic paging every intervalMs on or off. */
    public void setAutoNext(boolean autoNext, int intervalMs) {
        this.autoNext = autoNext;
        this.interval = intervalMs;
        start();
    }

    /** Starts automatic paging (after setAutoNext(true, interval)). */
    public void start() {
        handler.removeCallbacks(next);
        if (autoNext && interval > 0) {
            handler.postDelayed(next, interval);
        }
    }

    public void stop() {
        handler.removeCallbacks(next);
    }

    public void setOnGetView(OnGetView onGetView) {
        this.onGetView = onGetView;
    }

    public void setOnSelectedListoner(OnSelectedListoner listener) {
        this.onSelectedListoner = listener;
    }

    public void setOnPrimaryItemListener(OnPrimaryItemListener listener) {
        this.onPrimaryItemListener = listener;
    }

    public void setOnDestroyItem(OnDestroyItem onDestroyItem) {
        this.onDestroyItem = onDestroyItem;
    }

    /** Shows count pages, starting at page current. */
    public void setAdapter(int count, int current) {
        this.count = count;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return TagViewPager.this.count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return onGetView.getView(container, position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                if (onDestroyItem != null) {
                    onDestroyItem.destroyItem(container, position);
                }
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                if (primaryItem != object) {
                    primaryItem = (View) object;
                    if (onPrimaryItemListener != null) {
                        onPrimaryItemListener.onPrimaryItem(position, primaryItem);
                    }
                }
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        buildTags();
        if (current > 0 && current < count) {
            viewPager.setCurrentItem(current, false);
        }
        updateTags(viewPager.getCurrentItem());
    }

    /** The page count changed: rebuilds the pages, keeping the current one. */
    public void notifyChanged(int count) {
        this.count = count;
        viewPager.getAdapter().notifyDataSetChanged();
        buildTags();
        updateTags(viewPager.getCurrentItem());
    }

    private void buildTags() {
        tags.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView tag = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tagSize, tagSize);
            params.leftMargin = tagSpace;
            params.rightMargin = tagSpace;
            tags.addView(tag, params);
        }
    }

    private void updateTags(int position) {
        for (int i = 0; i < tags.getChildCount(); i++) {
            ((ImageView) tags.getChildAt(i)).setImageResource(i == position ? selectedRes : normalRes);
        }
    }

    /** The page now shown (null before the first layout). */
    public View getPrimaryItem() {
        return primaryItem;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(position, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
