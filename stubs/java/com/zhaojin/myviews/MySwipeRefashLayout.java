// Stand-in for com.zhaojin.myviews.MySwipeRefashLayout from the zhaojin "myviews" views library,
// which no registry serves: a SwipeRefreshLayout whose pull calls the listener it is given.
package com.zhaojin.myviews;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class MySwipeRefashLayout extends SwipeRefreshLayout {

    public interface MyOnRefreshListener {
        void onRefresh();
    }

    public MySwipeRefashLayout(Context context) {
        super(context);
    }

    public MySwipeRefashLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the spinner colours. */
    public void init() {
        setColorSchemeColors(Color.rgb(0x2E, 0x7B, 0xD6), Color.rgb(0x4C, 0xAF, 0x50));
    }

    public void setListener(final MyOnRefreshListener listener) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }
}
