/*
 * Binds OpenTaskImgAdapter.ViewHolder's two ImageViews through ButterKnife. bind looks up each
 * required view by id in source and casts it into its holder field, with the field description
 * used if the view is missing. unbind sets both fields back to null.
 */
package com.almevel.adapter.opentask.teacher;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class OpenTaskImgAdapter$ViewHolder$$ViewBinder<T extends OpenTaskImgAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.res_pic_image, "field 'mImageView'");
        target.mImageView = finder.castView(view, R.id.res_pic_image, "field 'mImageView'");
        view = finder.findRequiredView(source, R.id.res_pic_detele_img, "field 'mDeteleView'");
        target.mDeteleView = finder.castView(view, R.id.res_pic_detele_img, "field 'mDeteleView'");
    }

    @Override public void unbind(T target) {
        target.mImageView = null;
        target.mDeteleView = null;
    }
}
