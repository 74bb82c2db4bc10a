/*
 * A frame layout whose height is capped. The cap is set at construction: attributes may give a
 * ratio of the screen height and a fixed maximum. updateMaxHeight uses the fixed maximum if it is
 * positive, else the ratio times the screen height, and never goes above the latter. onMeasure
 * then clamps the height spec to that cap before the normal frame measuring.
 */
package com.almevel.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.almevel.template.R;

/**
 * 限定最大高度的布局，最大高度不超过屏幕高度的一定比例
 */
public class MaxHeightView extends FrameLayout {
    /**
     * 屏幕高度百分比
     */
    private float maxHeightRatio = 0.6f;
    /**
     * 高度最大值
     */
    private float maxHeight = 0;

    public MaxHeightView(Context context) {
        super(context);
        updateMaxHeight();
    }

    public MaxHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes have to be read before updateMaxHeight so that they count toward the cap.
        readAttributes(context, attrs);
        updateMaxHeight();
    }

    public MaxHeightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        updateMaxHeight();
    }

    private int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * Example: a 1920-pixel screen with the default ratio of 0.6 gives 1152; a fixed maximum of
     * 800 stays 800, while 1500 is cut to 1152.
     */
    private void updateMaxHeight() {
        if (0 >= maxHeight) {
            maxHeight = maxHeightRatio * getScreenHeight(getContext());
        } else {
            maxHeight = Math.min(maxHeight, maxHeightRatio * getScreenHeight(getContext()));
        }
    }

    /**
     * Index 0 of the styled attributes is read as the ratio and index 1 as a dimension for the
     * fixed maximum; absent attributes leave the defaults.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
        int total = typedArray.getIndexCount();
        int id;
        for (int position = 0; position < total; position++) {
            id = typedArray.getIndex(position);
            if (id == 0) {
                maxHeightRatio = typedArray.getFloat(id, 0.6f);
            } else if (id == 1) {
                maxHeight = typedArray.getDimension(id, 0);
            }
        }
        typedArray.recycle();
    }

    /**
     * Every mode gets the same cap; EXACTLY and AT_MOST keep their mode, and UNSPECIFIED becomes
     * AT_MOST the max. For example, with a max of 1152, AT_MOST
     * 1500 becomes AT_MOST 1152 and EXACTLY 1500 becomes EXACTLY 1152. Sizes at or below the max
     * pass through unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            if (!(heightSize <= maxHeight)) {
                heightSize = (int) maxHeight;
            }
        }

        if (mode == MeasureSpec.UNSPECIFIED) {
            // UNSPECIFIED takes the full cap, whatever size it carried.
            heightSize = (int) maxHeight;
            mode = MeasureSpec.AT_MOST;
        }

        if (mode == MeasureSpec.AT_MOST) {
            if (!(heightSize <= maxHeight)) {
                heightSize = (int) maxHeight;
            }
        }

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize, mode));
    }
}
