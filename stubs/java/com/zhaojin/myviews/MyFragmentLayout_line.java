// Stand-in for com.zhaojin.myviews.MyFragmentLayout_line from the zhaojin "myviews" views
// library, which no registry serves: MyFragmentLayout with the tab strip above the pages and a
// coloured line under the current tab that follows the swipe.
package com.zhaojin.myviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MyFragmentLayout_line extends MyFragmentLayout {

    private final View line;
    private int lineHeight = 4;
    private boolean fullWidth;

    public MyFragmentLayout_line(Context context) {
        this(context, null);
    }

    public MyFragmentLayout_line(Context context, AttributeSet attrs) {
        super(context, attrs);
        line = new View(context);
    }

    /**
     * @param height    line height in px
     * @param color     line colour
     * @param fullWidth true: the line spans the tab; false: half the tab, centred
     */
    public void setTabHeight(int height, int color, boolean fullWidth) {
        this.lineHeight = height;
        this.fullWidth = fullWidth;
        line.setBackgroundColor(color);
    }

    @Override
    protected void addTabs(ViewGroup tabs) {
        FrameLayout strip = new FrameLayout(getContext());
        strip.addView(tabs);
        strip.addView(line, new FrameLayout.LayoutParams(0, lineHeight, android.view.Gravity.BOTTOM));
        addView(strip, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = tabs == null ? 0 : tabs.getChildCount();
        if (count == 0 || tabs.getWidth() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (tabs != null && tabs.getWidth() > 0) {
                        onPageScrolled(getCurrentPosition(), 0, 0);
                    }
                }
            });
            return;
        }
        int tabWidth = tabs.getWidth() / count;
        int width = fullWidth ? tabWidth : tabWidth / 2;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) line.getLayoutParams();
        params.width = width;
        params.height = lineHeight;
        line.setLayoutParams(params);
        line.setTranslationX(tabWidth * (position + positionOffset) + (tabWidth - width) / 2f);
    }
}
