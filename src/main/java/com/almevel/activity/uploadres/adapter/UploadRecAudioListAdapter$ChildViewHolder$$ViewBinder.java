/*
 * Binds the five views of an audio list row to the fields of
 * UploadRecAudioListAdapter.ChildViewHolder, and clears them again. bind looks up each id in the
 * source view through the Finder, which throws when a required id is missing from the layout. It
 * then casts the found view to the type of the target field. unbind sets the same five fields back
 * to null, so the holder stops referring to the row's views.
 */
package com.almevel.activity.uploadres.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class UploadRecAudioListAdapter$ChildViewHolder$$ViewBinder<T extends UploadRecAudioListAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup. Each pair of calls finds a view by id and
        // then stores it, cast, in the matching field; a view of the wrong type fails at the cast.
        View view;
        view = finder.findRequiredView(source, R.id.upload_res_doc_child_selected_image, "field 'upload_res_doc_child_selected_image'");
        target.upload_res_doc_child_selected_image = finder.castView(view, R.id.upload_res_doc_child_selected_image, "field 'upload_res_doc_child_selected_image'");
        view = finder.findRequiredView(source, R.id.upload_res_doc_child_image, "field 'upload_res_doc_child_image'");
        target.upload_res_doc_child_image = finder.castView(view, R.id.upload_res_doc_child_image, "field 'upload_res_doc_child_image'");
        view = finder.findRequiredView(source, R.id.upload_res_doc_child_name_tv, "field 'upload_res_doc_child_name_tv'");
        target.upload_res_doc_child_name_tv = finder.castView(view, R.id.upload_res_doc_child_name_tv, "field 'upload_res_doc_child_name_tv'");
        view = finder.findRequiredView(source, R.id.upload_res_doc_child_size_tv, "field 'upload_res_doc_child_size_tv'");
        target.upload_res_doc_child_size_tv = finder.castView(view, R.id.upload_res_doc_child_size_tv, "field 'upload_res_doc_child_size_tv'");
        view = finder.findRequiredView(source, R.id.upload_res_doc_child_time_tv, "field 'upload_res_doc_child_time_tv'");
        target.upload_res_doc_child_time_tv = finder.castView(view, R.id.upload_res_doc_child_time_tv, "field 'upload_res_doc_child_time_tv'");
    }

    @Override
    public void unbind(T target) {
        // Every field bound above is cleared here, so reading any of them after unbind gives null.
        target.upload_res_doc_child_selected_image = null;
        target.upload_res_doc_child_image = null;
        target.upload_res_doc_child_name_tv = null;
        target.upload_res_doc_child_size_tv = null;
        target.upload_res_doc_child_time_tv = null;
    }
}
