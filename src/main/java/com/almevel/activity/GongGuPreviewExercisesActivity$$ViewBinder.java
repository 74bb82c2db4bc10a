/*
 * Binds the activity's list, its submit and clear buttons, its empty-state views and its button
 * bar to their fields. Clicks on submit, clear and the back menu item all go to the activity's
 * single onClick, which tells them apart by view id. Each lookup throws if its view is missing
 * from the layout.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;
import com.almevel.views.IphoneTreeView;

public class GongGuPreviewExercisesActivity$$ViewBinder<T extends GongGuPreviewExercisesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.preview_mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.preview_mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.preview_submit_bt, "field 'submitBt' and method 'onClick'");
    target.submitBt = finder.castView(view, R.id.preview_submit_bt, "field 'submitBt'");
    // The debouncing listener ignores repeat clicks that come in quick succession, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'empty_tv'");
    target.empty_tv = finder.castView(view, R.id.empty_tv, "field 'empty_tv'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
    view = finder.findRequiredView(source, R.id.preview_all_remove_bt, "field 'removeBt' and method 'onClick'");
    target.removeBt = finder.castView(view, R.id.preview_all_remove_bt, "field 'removeBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_content_layout, "field 'btn_content_layout'");
    target.btn_content_layout = finder.castView(view, R.id.btn_content_layout, "field 'btn_content_layout'");
    // The back item is needed only as a click source, so it gets no field.
    view = finder.findRequiredView(source, R.id.menu_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only fields are cleared here. The listeners stay on their views, and the back item has no
   * field to clear.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.submitBt = null;
    target.empty_tv = null;
    target.mEmpty = null;
    target.removeBt = null;
    target.btn_content_layout = null;
  }
}
