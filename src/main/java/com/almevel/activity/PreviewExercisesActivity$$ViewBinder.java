/*
 * Binds PreviewExercisesActivity's views. bind looks up each required view by id and stores six of
 * them in the activity's fields, casting each one to the field's type. The submit, remove-all and
 * back buttons forward clicks to the activity's onClick through debouncing listeners. The back
 * button only gets a listener and is not kept in a field. unbind nulls the six fields again.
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

public class PreviewExercisesActivity$$ViewBinder<T extends PreviewExercisesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.preview_mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.preview_mListView, "field 'mListView'");
    // The description names both a field and a method, so this view is stored and also given a
    // click listener.
    view = finder.findRequiredView(source, R.id.preview_submit_bt, "field 'submitBt' and method 'onClick'");
    target.submitBt = finder.castView(view, R.id.preview_submit_bt, "field 'submitBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'empty_tv'");
    target.empty_tv = finder.castView(view, R.id.empty_tv, "field 'empty_tv'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
    view = finder.findRequiredView(source, R.id.preview_all_remove_bt, "field 'remove_bt' and method 'onClick'");
    target.remove_bt = finder.castView(view, R.id.preview_all_remove_bt, "field 'remove_bt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_content_layout, "field 'btn_content_layout'");
    target.btn_content_layout = finder.castView(view, R.id.btn_content_layout, "field 'btn_content_layout'");
    // The description names only the method, so no field is assigned for this view.
    view = finder.findRequiredView(source, R.id.menu_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the six fields are cleared; the listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.submitBt = null;
    target.empty_tv = null;
    target.mEmpty = null;
    target.remove_bt = null;
    target.btn_content_layout = null;
  }
}
