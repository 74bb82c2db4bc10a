/*
 * Connects the views of PrepareLessonsResActivity's layout to its fields. bind looks up each
 * required view by id and casts it into the matching field. The confirm text, the camera icon and
 * the choose-topic text also get a DebouncingOnClickListener that forwards to the activity's
 * single onClick, which then switches on the view id. unbind nulls the same five fields, so the
 * activity holds no views after teardown.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class PrepareLessonsResActivity$$ViewBinder<T extends PrepareLessonsResActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mCount, "field 'mCount'");
    target.mCount = finder.castView(view, R.id.mCount, "field 'mCount'");
    view = finder.findRequiredView(source, R.id.mSure, "field 'mSure' and method 'onClick'");
    target.mSure = finder.castView(view, R.id.mSure, "field 'mSure'");
    // DebouncingOnClickListener ignores clicks that arrive right after one has been dispatched, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_camera, "field 'mIconCamera' and method 'onClick'");
    target.mIconCamera = finder.castView(view, R.id.icon_camera, "field 'mIconCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.choose_topic, "field 'mChooseTopic' and method 'onClick'");
    target.mChooseTopic = finder.castView(view, R.id.choose_topic, "field 'mChooseTopic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back button is only stored here and gets no listener; the activity attaches its own in
    // bindBackButton after binding.
    view = finder.findRequiredView(source, R.id.menu_back, "field 'mMenuBack'");
    target.mMenuBack = finder.castView(view, R.id.menu_back, "field 'mMenuBack'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mCount = null;
    target.mSure = null;
    target.mIconCamera = null;
    target.mChooseTopic = null;
    target.mMenuBack = null;
  }
}
