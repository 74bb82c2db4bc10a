/*
 * Fills the six view fields of an UploadResRecordAdatper.ViewHolder from one upload-record row,
 * and clears them again. bind finds each view by id in the row passed as source and casts it to
 * the field's declared type: TextView, ProgressBar or ImageView. unbind nulls the same six fields.
 * ButterKnife.bind in the holder's constructor finds this class through its name.
 */
package com.almevel.activity.uploadres.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class UploadResRecordAdatper$ViewHolder$$ViewBinder<T extends UploadResRecordAdatper.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws, naming the quoted field, if the row layout lacks the id.
    // castView fails the same way when the view's type differs from the field's, so the layout and
    // the holder must change together.
    view = finder.findRequiredView(source, R.id.upload_res_record_name_tv, "field 'upload_res_record_name_tv'");
    target.upload_res_record_name_tv = finder.castView(view, R.id.upload_res_record_name_tv, "field 'upload_res_record_name_tv'");
    view = finder.findRequiredView(source, R.id.upload_res_record_location_tv, "field 'upload_res_record_location_tv'");
    target.upload_res_record_location_tv = finder.castView(view, R.id.upload_res_record_location_tv, "field 'upload_res_record_location_tv'");
    view = finder.findRequiredView(source, R.id.upload_res_record_pb_tv, "field 'upload_res_record_pb_tv'");
    target.upload_res_record_pb_tv = finder.castView(view, R.id.upload_res_record_pb_tv, "field 'upload_res_record_pb_tv'");
    view = finder.findRequiredView(source, R.id.upload_res_record_pb, "field 'upload_res_record_pb'");
    target.upload_res_record_pb = finder.castView(view, R.id.upload_res_record_pb, "field 'upload_res_record_pb'");
    view = finder.findRequiredView(source, R.id.upload_res_record_image, "field 'upload_res_record_image'");
    target.upload_res_record_image = finder.castView(view, R.id.upload_res_record_image, "field 'upload_res_record_image'");
    view = finder.findRequiredView(source, R.id.upload_res_record_btn, "field 'upload_res_record_btn'");
    target.upload_res_record_btn = finder.castView(view, R.id.upload_res_record_btn, "field 'upload_res_record_btn'");
  }

  /**
   * Dropping these references lets the row's views be collected even while the holder object lives
   * on.
   */
  @Override public void unbind(T target) {
    target.upload_res_record_name_tv = null;
    target.upload_res_record_location_tv = null;
    target.upload_res_record_pb_tv = null;
    target.upload_res_record_pb = null;
    target.upload_res_record_image = null;
    target.upload_res_record_btn = null;
  }
}
