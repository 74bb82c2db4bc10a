/*
 * Read-only pen colour and width, plus a dirty-rectangle redraw request.
 */
package com.obnelor.android.view;

import android.graphics.Rect;

public interface PenSettings {

    int getPenColor();

    float getPenWidth();


    void invalidate(Rect dirty);
}
