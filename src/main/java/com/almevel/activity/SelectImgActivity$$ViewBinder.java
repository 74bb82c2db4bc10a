/*
 * Connects SelectImgActivity's grid, bottom bar and count label to their layout views by id, and
 * wires the back-menu view to the activity's onClick. unbind nulls the three fields. Every lookup
 * is required, so bind fails if the layout lacks any of these ids.
 */
package com.almevel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

// Generated code from Butter Knife. Do not modify!
public class SelectImgActivity$$ViewBinder<T extends com.almevel.activity.SelectImgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_img_list, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.select_img_list, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.select_img_layout, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.select_img_layout, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.select_img_count_tv, "field 'mCountTv'");
    target.mCountTv = finder.castView(view, R.id.select_img_count_tv, "field 'mCountTv'");
    view = finder.findRequiredView(source, R.id.menu_back, "method 'onClick'");
    // DebouncingOnClickListener drops repeated clicks that arrive before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mGridView = null;
    target.mLayout = null;
    target.mCountTv = null;
  }
}
