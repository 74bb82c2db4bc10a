/*
 * Attaches the arrow image and the heading text of a document group row to
 * UploadRecDocListAdapter.GroupViewHolder, and detaches them again. A missing id or a view of the
 * wrong type throws during bind.
 */
package com.almevel.activity.uploadres.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class UploadRecDocListAdapter$GroupViewHolder$$ViewBinder<T extends UploadRecDocListAdapter.GroupViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.upload_res_doc_group_image, "field 'upload_res_doc_group_image'");
        target.upload_res_doc_group_image = finder.castView(view, R.id.upload_res_doc_group_image, "field 'upload_res_doc_group_image'");
        view = finder.findRequiredView(source, R.id.upload_res_doc_group_tv, "field 'upload_res_doc_group_tv'");
        target.upload_res_doc_group_tv = finder.castView(view, R.id.upload_res_doc_group_tv, "field 'upload_res_doc_group_tv'");
    }

    @Override
    public void unbind(T target) {
        // Both fields set in bind are reset to null.
        target.upload_res_doc_group_image = null;
        target.upload_res_doc_group_tv = null;
    }
}
