/*
 * Routes touches on a TextView's text to the ClickableSpan under the finger. A press selects the
 * span's text and a release fires its onClick. Presses or releases off any span clear the
 * selection and fall through to Touch for scrolling. Other actions, such as moves, go straight to
 * Touch.onTouchEvent, and one shared instance comes from getInstance.
 */
package com.almevel.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.almevel.views.HtmlTextView;

public class LinkTouchMovementMethod extends LinkMovementMethod {
    static LinkTouchMovementMethod instance;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean result = false;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates: a touch at x = 120 with 20 px left
            // padding and 30 px horizontal scroll maps to 120 - 20 + 30 = 130.
            x = x - widget.getTotalPaddingLeft();
            y = y - widget.getTotalPaddingTop();

            x = x + widget.getScrollX();
            y = y + widget.getScrollY();

            Layout layout = widget.getLayout();
            int linePos = layout.getLineForVertical(y);

            int offset = layout.getOffsetForHorizontal(linePos, x);

            // A zero-width range returns the spans covering that character offset; only the first
            // one is used.
            ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);

            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(links[0]),
                            buffer.getSpanEnd(links[0]));
                }
                // HtmlTextView's linkHit flag is set for every press or release that lands on a
                // span.
                if (widget instanceof HtmlTextView) {
                    ((HtmlTextView) widget).linkHit = true;
                }
                result = true;
            } else {
                Selection.removeSelection(buffer);
                Touch.onTouchEvent(widget, buffer, event);
                // Off-span presses and releases report unhandled even though Touch has already
                // processed them.
                result = false;
            }
        } else {
            result = Touch.onTouchEvent(widget, buffer, event);
        }
        return result;
    }

    /**
     * Creates the shared instance lazily on the first call; the null check is not synchronized.
     */
    public static LinkTouchMovementMethod getInstance() {
        if (instance == null)
            instance = new LinkTouchMovementMethod();

        return instance;
    }

}
