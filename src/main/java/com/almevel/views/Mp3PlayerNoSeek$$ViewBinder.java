/*
 * Connects an Mp3PlayerNoSeek to the item_voice layout it inflates. bind stores the icon, time and
 * delete views in fields. It sends taps on the delete icon and on the content view to the target's
 * onClick through debounced listeners. unbind sets the three fields to null.
 */
package com.almevel.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class Mp3PlayerNoSeek$$ViewBinder<T extends Mp3PlayerNoSeek> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.voice_img, "field 'voiceImg'");
        target.voiceImg = finder.castView(view, R.id.voice_img, "field 'voiceImg'");
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.voice_delete_iv, "field 'voiceDeleteIv' and method 'onClick'");
        target.voiceDeleteIv = finder.castView(view, R.id.voice_delete_iv, "field 'voiceDeleteIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The content view gets a listener but no field; tapping it is what toggles playback.
        view = finder.findRequiredView(source, R.id.content, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.voiceImg = null;
        target.time = null;
        target.voiceDeleteIv = null;
    }
}
