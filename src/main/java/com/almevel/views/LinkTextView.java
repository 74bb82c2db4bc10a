package com.almevel.views;

import android.content.Context;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 文字中的网址可以点击的 TextView; setDisAllow(true) 时触摸不被外层滚动布局拦截。
 */
public class LinkTextView extends TextView {

    private boolean disAllow;

    public LinkTextView(Context context) {
        this(context, null);
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAutoLinkMask(Linkify.WEB_URLS);
        setLinksClickable(true);
    }

    public void setDisAllow(boolean disAllow) {
        this.disAllow = disAllow;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (disAllow && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
