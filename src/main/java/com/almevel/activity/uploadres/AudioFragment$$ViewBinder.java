/*
 * Binds the AudioFragment's audio list, upload bar, size label and record button to views inside
 * the fragment layout, and clears them again. bind fails when any id is missing under source and
 * casts each view to its field's type. onCreateView triggers it through ButterKnife.bind before
 * the list or the listeners are used.
 */
package com.almevel.activity.uploadres;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class AudioFragment$$ViewBinder<T extends AudioFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.select_res_upload_audio_list = finder.castView(finder.findRequiredView(source,
                R.id.select_res_upload_audio_list, "field 'select_res_upload_audio_list'"),
                R.id.select_res_upload_audio_list, "field 'select_res_upload_audio_list'");
        target.select_res_audio_upload_layout = finder.castView(finder.findRequiredView(source,
                R.id.select_res_audio_upload_layout, "field 'select_res_audio_upload_layout'"),
                R.id.select_res_audio_upload_layout, "field 'select_res_audio_upload_layout'");
        target.select_res_audio_upload_count_tv = finder.castView(finder.findRequiredView(source,
                R.id.select_res_audio_upload_count_tv, "field 'select_res_audio_upload_count_tv'"),
                R.id.select_res_audio_upload_count_tv, "field 'select_res_audio_upload_count_tv'");
        target.select_res_audio_record_btn = finder.castView(finder.findRequiredView(source,
                R.id.select_res_audio_record_btn, "field 'select_res_audio_record_btn'"),
                R.id.select_res_audio_record_btn, "field 'select_res_audio_record_btn'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the four fields leaves the fragment holding no references to the views of a
        // destroyed layout.
        target.select_res_upload_audio_list = null;
        target.select_res_audio_upload_layout = null;
        target.select_res_audio_upload_count_tv = null;
        target.select_res_audio_record_btn = null;
    }
}
