/*
 * Looks up each required view of a ResPreviewActivity by id, casts it into the matching field of
 * the target, and attaches debounced click listeners that forward to the target's single
 * onClick(View). bind must run before the activity touches any of these fields, and unbind clears
 * the same six fields so the target no longer holds the views.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class ResPreviewActivity$$ViewBinder<T extends ResPreviewActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails with the quoted description if the id is missing from the
     * inflated view tree, so every listed id must exist in the layout.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.last_tv, "field 'lastTv' and method 'onClick'");
        target.lastTv = finder.castView(view, R.id.last_tv, "field 'lastTv'");
        // The three listeners share one target method, which tells the views apart by id, and the
        // debouncing base class guards against repeated taps in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View v
            ) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.next_tv, "field 'nextTv' and method 'onClick'");
        target.nextTv = finder.castView(view, R.id.next_tv, "field 'nextTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View v
            ) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.start_btn, "field 'startBtn' and method 'onClick'");
        target.startBtn = finder.castView(view, R.id.start_btn, "field 'startBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View v
            ) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rel, "field 'rel'");
        target.rel = finder.castView(view, R.id.rel, "field 'rel'");
        // The field moreBtn is bound to the view whose id is btn3.
        view = finder.findRequiredView(source, R.id.btn3, "field 'moreBtn'");
        target.moreBtn = finder.castView(view, R.id.btn3, "field 'moreBtn'");
    }

    /**
     * Only the fields are cleared; the listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.content = null;
        target.lastTv = null;
        target.nextTv = null;
        target.startBtn = null;
        target.rel = null;
        target.moreBtn = null;
    }
}
