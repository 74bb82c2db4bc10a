/*
 * Wires the settings screen for ButterKnife. bind looks up six required views and casts each into
 * its field on the target. The save button, the music text and the cover-image row each get a
 * debounced click listener, and all of them call the same onClick(View), which tells them apart by
 * view id. unbind clears the six fields.
 */
package com.almevel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class WK_SettingActivity$$ViewBinder<T extends com.almevel.activity.WK_SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textbtn, "field 'mTextView' and method 'onClick'");
    target.mTextView = finder.castView(view, R.id.textbtn, "field 'mTextView'");
    // The clicked view is passed through because onClick switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_img_iv, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.main_img_iv, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.memo_text, "field 'memoText'");
    target.memoText = finder.castView(view, R.id.memo_text, "field 'memoText'");
    view = finder.findRequiredView(source, R.id.music_text, "field 'musicText' and method 'onClick'");
    target.musicText = finder.castView(view, R.id.music_text, "field 'musicText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.new_res_dir_view, "field 'newResDirView'");
    target.newResDirView = finder.castView(view, R.id.new_res_dir_view, "field 'newResDirView'");
    // The cover-image row is looked up only to attach its listener and is stored in no field, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.wk_setting_select_img_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTextView = null;
    target.mImageView = null;
    target.titleText = null;
    target.memoText = null;
    target.musicText = null;
    target.newResDirView = null;
  }
}
