/*
 * Attaches the ListView with id upload_record_list to UploadRecordActivity's field, failing
 * through findRequiredView if the layout lacks it, and nulls the field in unbind.
 */
package com.almevel.activity.uploadres;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class UploadRecordActivity$$ViewBinder<T extends com.almevel.activity.uploadres.UploadRecordActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.upload_record_list, "field 'upload_record_list'");
    target.upload_record_list = finder.castView(view, R.id.upload_record_list, "field 'upload_record_list'");
  }

  @Override public void unbind(T target) {
    target.upload_record_list = null;
  }
}
