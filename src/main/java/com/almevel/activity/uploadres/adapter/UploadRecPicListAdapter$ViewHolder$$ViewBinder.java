/*
 * Wires the picture cell's image, checkbox image and border text view into
 * UploadRecPicListAdapter.ViewHolder, and unwires them. Each id is fetched as a required view, so
 * a missing id throws, and is then cast to the field's type.
 */
package com.almevel.activity.uploadres.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class UploadRecPicListAdapter$ViewHolder$$ViewBinder<T extends UploadRecPicListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.upload_res_pic_image, "field 'upload_res_pic_image'");
    target.upload_res_pic_image = finder.castView(view, R.id.upload_res_pic_image, "field 'upload_res_pic_image'");
    view = finder.findRequiredView(source, R.id.upload_res_pic_selected_img, "field 'upload_res_pic_selected_img'");
    target.upload_res_pic_selected_img = finder.castView(view, R.id.upload_res_pic_selected_img, "field 'upload_res_pic_selected_img'");
    view = finder.findRequiredView(source, R.id.item_image_grid_text, "field 'item_image_grid_text'");
    target.item_image_grid_text = finder.castView(view, R.id.item_image_grid_text, "field 'item_image_grid_text'");
  }

  @Override
  public void unbind(T target) {
    // All three fields set in bind go back to null.
    target.upload_res_pic_image = null;
    target.upload_res_pic_selected_img = null;
    target.item_image_grid_text = null;
  }
}
