/*
 * Connects the move screen's views to a ResMoveLocationActivity: the category spinner, the chapter
 * directory view, the content layout and the cancel and submit buttons. Both buttons forward
 * clicks to the same target onClick with the clicked view, and the target tells them apart by id.
 * Each lookup fails with its description string if the layout lacks that id. unbind sets all five
 * fields back to null so the activity no longer holds the views.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;
import com.almevel.dirandpointview.DirAndPointView;

import org.angmarch.views.NiceSpinner;

public class ResMoveLocationActivity$$ViewBinder<T extends ResMoveLocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.res_move_location_spinner, "field 'mSpinner'");
    target.mSpinner = finder.castView(view, R.id.res_move_location_spinner, "field 'mSpinner'");
    view = finder.findRequiredView(source, R.id.res_move_location_dir_view, "field 'mDirView'");
    target.mDirView = finder.castView(view, R.id.res_move_location_dir_view, "field 'mDirView'");
    view = finder.findRequiredView(source, R.id.res_move_content_layout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.res_move_content_layout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.res_move_cancel, "field 'resMoveCancel' and method 'onClick'");
    target.resMoveCancel = finder.castView(view, R.id.res_move_cancel, "field 'resMoveCancel'");
    // The cancel button uses its own debouncing listener, which ignores repeat taps before calling
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.res_move_submit, "field 'resMoveSubmit' and method 'onClick'");
    target.resMoveSubmit = finder.castView(view, R.id.res_move_submit, "field 'resMoveSubmit'");
    // A quick double tap on submit is ignored, so the move request is sent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Sets to null exactly the fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.mSpinner = null;
    target.mDirView = null;
    target.linearLayout = null;
    target.resMoveCancel = null;
    target.resMoveSubmit = null;
  }
}
