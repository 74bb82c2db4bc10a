/*
 * Binds VideoFragment's video list, upload button layout and size label from the inflated fragment
 * view onto its public fields, and nulls them in unbind. Each lookup goes through
 * findRequiredView, so a layout missing one of these ids fails at bind time with the quoted field
 * name instead of leaving the field null.
 */
package com.almevel.activity.uploadres;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class VideoFragment$$ViewBinder<T extends com.almevel.activity.uploadres.VideoFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_res_upload_video_list, "field 'select_res_upload_video_list'");
    target.select_res_upload_video_list = finder.castView(view, R.id.select_res_upload_video_list, "field 'select_res_upload_video_list'");
    view = finder.findRequiredView(source, R.id.select_res_video_upload_layout, "field 'select_res_video_upload_layout'");
    target.select_res_video_upload_layout = finder.castView(view, R.id.select_res_video_upload_layout, "field 'select_res_video_upload_layout'");
    view = finder.findRequiredView(source, R.id.select_res_video_upload_count_tv, "field 'select_res_video_upload_count_tv'");
    target.select_res_video_upload_count_tv = finder.castView(view, R.id.select_res_video_upload_count_tv, "field 'select_res_video_upload_count_tv'");
  }

  /**
   * After unbind the three fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.select_res_upload_video_list = null;
    target.select_res_video_upload_layout = null;
    target.select_res_video_upload_count_tv = null;
  }
}
