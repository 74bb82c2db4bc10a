package com.obnelor.android.activity;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

public class LockScreenOverlay {

    private static LockScreenOverlay instance;

    private WindowManager windowManager;

    private View overlayView;

    private WindowManager.LayoutParams layoutParams;

    private boolean attached;

    private Activity activity;

    private LockScreenOverlay(Activity activity) {
        this.activity = activity;
        initLayoutParams();
    }

    /**
     * The first caller's activity is kept and later arguments are ignored, so windowManager and
     * the finish() in hide() always refer to that first activity.
     */
    public static synchronized LockScreenOverlay getInstance(Activity activity) {
        if (null == instance) {
            instance = new LockScreenOverlay(activity);
        }
        return instance;
    }

    // Full-screen system window drawn above other apps
    private void initLayoutParams() {
        attached = false;
        windowManager = activity.getWindowManager();
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Adding a window of this type needs the SYSTEM_ALERT_WINDOW permission.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    public synchronized void show() {
        if (null != overlayView && !attached) {
            overlayView.setBackgroundColor(Color.parseColor("#e4e4e4"));
            windowManager.addView(overlayView, layoutParams);
        }
        // Set even when no view is present, so a later show() adds nothing until hide() clears the
        // flag.
        attached = true;
    }

    public synchronized void setOverlayView(View overlayView) {
        this.overlayView = overlayView;
    }

    public synchronized void hide() {
        if (null != overlayView && attached) {
            try {
                windowManager.removeView(overlayView);
            } catch (IllegalArgumentException e) {
                activity.finish();
                e.printStackTrace();
            }

        }
        attached = false;
    }
}
