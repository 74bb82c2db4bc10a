/*
 * Binds the views of ChatConfigForSingleActivity's layout to its fields by id, and routes clicks
 * on four of them to the activity's single onClick method. bind must run before the activity reads
 * those fields. findRequiredView fails when the layout lacks an id, so every listed view must
 * exist. unbind later nulls the fields again.
 */
package com.almevel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class ChatConfigForSingleActivity$$ViewBinder<T extends com.almevel.activity.ChatConfigForSingleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_header, "field 'imgHeader'");
    target.imgHeader = finder.castView(view, R.id.img_header, "field 'imgHeader'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.text_images, "field 'textImages' and method 'onClick'");
    target.textImages = finder.castView(view, R.id.text_images, "field 'textImages'");
    // Butter Knife's debouncing listener ignores further clicks on any bound view until a reset
    // posted to the main thread has run, and only then calls doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.text_files, "field 'textFiles' and method 'onClick'");
    target.textFiles = finder.castView(view, R.id.text_files, "field 'textFiles'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.switch_maketop, "field 'switchMaketop'");
    target.switchMaketop = finder.castView(view, R.id.switch_maketop, "field 'switchMaketop'");
    view = finder.findRequiredView(source, R.id.switch_notice, "field 'switchNotice'");
    target.switchNotice = finder.castView(view, R.id.switch_notice, "field 'switchNotice'");
    view = finder.findRequiredView(source, R.id.clear_layout, "field 'clearLayout' and method 'onClick'");
    target.clearLayout = finder.castView(view, R.id.clear_layout, "field 'clearLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // text_qr has no field, only a click route, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.text_qr, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the fields are nulled here; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.imgHeader = null;
    target.textName = null;
    target.textImages = null;
    target.textFiles = null;
    target.switchMaketop = null;
    target.switchNotice = null;
    target.clearLayout = null;
  }
}
