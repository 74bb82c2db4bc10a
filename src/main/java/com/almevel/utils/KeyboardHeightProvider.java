/*
 * Detects the soft keyboard by watching global layouts of the Activity's android.R.id.content view
 * and measuring how far its height has fallen below a baseline. The first nonzero layout height
 * becomes both the last-seen height and the baseline. Later layouts report only when the height
 * differs from the last one seen. A drop of 150 pixels or more counts as open, with the drop as
 * the keyboard height; anything smaller reports closed with 0. Listener registration and removal
 * follow the order given in the class comment, and results go to the OnKeyboardStateListener set
 * beforehand.
 */
package com.almevel.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 1.在actvity的resume 调用addLayoutListener
 * 2.在configuration 调用updateFullHeight
 * 3.在actvitiy的onPause 调用removeLayoutListener
 */
public class KeyboardHeightProvider implements ViewTreeObserver.OnGlobalLayoutListener {
    private OnKeyboardStateListener keyboardListener;
    private View contentView;
    /**
     * Height at the last reported layout; 0 means no nonzero layout has been seen yet.
     */
    private int lastHeight;
    /**
     * Baseline height that each layout's height is subtracted from, captured from the first
     * nonzero layout.
     */
    private int fullHeight;

    /**
     * With a null activity, contentView stays null, so addLayoutListener and removeLayoutListener
     * do nothing.
     */
    public KeyboardHeightProvider(Activity contextObj) {
        if (contextObj == null) {
            Log.i("ListenerHandler", "contextObj is null");
            return;
        }

        if (contextObj instanceof Activity) {
            Activity activity = contextObj;
            contentView = findContentView(activity);
        }
    }

    private View findContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    public void addLayoutListener() {
        if (contentView != null) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    /**
     * Overwrites the baseline that onGlobalLayout subtracts from; newConfig is not read, and
     * contentView must be non-null here.
     */
    public void updateFullHeight(Configuration newConfig) {
        fullHeight = contentView.getWidth();
    }

    public void setOnKeyboardStateListener(OnKeyboardStateListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public void removeLayoutListener() {
        // removeOnGlobalLayoutListener exists only from API 16, so on older systems the listener
        // stays attached.
        if (contentView != null && Build.VERSION.SDK_INT >= 16) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        // height变小就认为键盘打开了
        int currHeight = contentView.getHeight();


        // Zero heights are skipped, which keeps lastHeight nonzero after the first real layout, so
        // the baseline is captured only once.
        if (currHeight == 0) {
            Log.i("ListenerHandler", "currHeight is 0");
            return;
        }
        boolean hasChange = false;
        if (lastHeight == 0) {
            hasChange = true;
            lastHeight = currHeight;
            fullHeight = currHeight;
        } else {
            if (lastHeight != currHeight) {
                hasChange = true;
                lastHeight = currHeight;
            } else {
                hasChange = false;
            }
        }
        if (hasChange) {
            boolean isOpen = false;
            int h = 0;
            // Example: baseline 1800 and current 1100 give a 700 drop, reported as open with h =
            // 700; current 1700 gives 100, under 150, so it is reported closed with h = 0.
            if ((fullHeight - currHeight) < 150) {
                h = 0;
                isOpen = false;
            } else {
                h = fullHeight - currHeight;
                isOpen = true;
            }
            // lastHeight is updated even with no listener set; the change is simply not delivered.
            if (keyboardListener != null) {
                keyboardListener.onKeyboardStateChanged(isOpen, h);
            }
        }
    }

    public static  interface OnKeyboardStateListener {
        void onKeyboardStateChanged(boolean isOpen, int h);
    }

}
