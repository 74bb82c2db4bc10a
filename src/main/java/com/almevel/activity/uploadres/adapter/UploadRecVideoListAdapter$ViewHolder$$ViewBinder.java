/*
 * Wires the five views of one video-list row into an UploadRecVideoListAdapter.ViewHolder. bind
 * finds each view by id in the inflated row and casts it to the field's type, and unbind clears
 * the same fields. ButterKnife.bind, called in the holder's constructor, reaches this class
 * through its name.
 */
package com.almevel.activity.uploadres.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class UploadRecVideoListAdapter$ViewHolder$$ViewBinder<T extends UploadRecVideoListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, if the row layout lacks the id. The two
    // image fields carry "pic" in their names while their ids carry "video", so the id alone
    // decides which view each field gets.
    view = finder.findRequiredView(source, R.id.upload_res_video_image, "field 'upload_res_pic_image'");
    target.upload_res_pic_image = finder.castView(view, R.id.upload_res_video_image, "field 'upload_res_pic_image'");
    view = finder.findRequiredView(source, R.id.upload_res_video_selected_img, "field 'upload_res_pic_selected_img'");
    target.upload_res_pic_selected_img = finder.castView(view, R.id.upload_res_video_selected_img, "field 'upload_res_pic_selected_img'");
    view = finder.findRequiredView(source, R.id.upload_res_video_size_tv, "field 'upload_res_video_size_tv'");
    target.upload_res_video_size_tv = finder.castView(view, R.id.upload_res_video_size_tv, "field 'upload_res_video_size_tv'");
    view = finder.findRequiredView(source, R.id.upload_res_video_date_tv, "field 'upload_res_video_date_tv'");
    target.upload_res_video_date_tv = finder.castView(view, R.id.upload_res_video_date_tv, "field 'upload_res_video_date_tv'");
    view = finder.findRequiredView(source, R.id.upload_res_video_name_tv, "field 'upload_res_video_name_tv'");
    target.upload_res_video_name_tv = finder.castView(view, R.id.upload_res_video_name_tv, "field 'upload_res_video_name_tv'");
  }

  /**
   * Nulls every field that bind set, so the holder stops referencing the row's views.
   */
  @Override public void unbind(T target) {
    target.upload_res_pic_image = null;
    target.upload_res_pic_selected_img = null;
    target.upload_res_video_size_tv = null;
    target.upload_res_video_date_tv = null;
    target.upload_res_video_name_tv = null;
  }
}
