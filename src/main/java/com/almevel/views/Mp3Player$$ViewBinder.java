/*
 * Connects an Mp3Player to the layout it inflates. bind looks up five required views by id and
 * casts each into the matching field. The delete and pause views also get a debounced click
 * listener that forwards the tap to the target's onClick. unbind sets the same five fields to
 * null. bind must run before Mp3Player's togglePlay and its callbacks, because they read these
 * fields.
 */
package com.almevel.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class Mp3Player$$ViewBinder<T extends Mp3Player> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with this description when the id is absent, so both layouts
        // Mp3Player can inflate must contain every id used here.
        view = finder.findRequiredView(source, R.id.delete_answer, "field 'deleteAnswer' and method 'onClick'");
        target.deleteAnswer = finder.castView(view, R.id.delete_answer, "field 'deleteAnswer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mediacontroller_pause, "field 'mediacontrollerPause' and method 'onClick'");
        target.mediacontrollerPause = finder.castView(view, R.id.mediacontroller_pause, "field 'mediacontrollerPause'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The progress, time and bar views get fields but no listener; Mp3Player attaches the seek
        // listener itself in setupSeekBar.
        view = finder.findRequiredView(source, R.id.mediacontroller_progress, "field 'mediacontrollerProgress'");
        target.mediacontrollerProgress = finder.castView(view, R.id.mediacontroller_progress, "field 'mediacontrollerProgress'");
        view = finder.findRequiredView(source, R.id.mediacontroller_time, "field 'mediacontrollerTime'");
        target.mediacontrollerTime = finder.castView(view, R.id.mediacontroller_time, "field 'mediacontrollerTime'");
        view = finder.findRequiredView(source, R.id.mediacontroller_bar, "field 'mediacontrollerBar'");
        target.mediacontrollerBar = finder.castView(view, R.id.mediacontroller_bar, "field 'mediacontrollerBar'");
    }

    @Override
    public void unbind(T target) {
        target.deleteAnswer = null;
        target.mediacontrollerPause = null;
        target.mediacontrollerProgress = null;
        target.mediacontrollerTime = null;
        target.mediacontrollerBar = null;
    }
}
