/*
 * Attaches the main editing screen's views to its fields and routes clicks from its toolbar
 * controls to its single click handler. `bind` looks up every view by resource id inside `source`
 * and casts it to the field's type. Five of the views (the preview button and the image, text,
 * audio and setting controls) also get a debouncing listener that forwards to `target.onClick`.
 * `unbind` releases the references again, so it must follow a `bind` on the same target.
 */
package com.almevel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class WK_MainActivity$$ViewBinder<T extends com.almevel.activity.WK_MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings passed with each id feed the error text reported when a required view
   * is absent or has the wrong type, so a layout without any of these ids fails here rather than
   * later on a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click listener, so the same View instance receives
    // the listener.
    view = finder.findRequiredView(source, R.id.textbtn, "field 'textbtn' and method 'onClick'");
    target.textbtn = finder.castView(view, R.id.textbtn, "field 'textbtn'");
    // A debouncing listener drops a second click that arrives while the first is still being
    // dispatched, so a double tap reaches `onClick` only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are bound to fields only and get no click listener from this binder.
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.tagViewPager, "field 'viewPager'"), R.id.tagViewPager, "field 'viewPager'");
    target.frameControl = finder.castView(finder.findRequiredView(source, R.id.frame_control, "field 'frameControl'"), R.id.frame_control, "field 'frameControl'");
    view = finder.findRequiredView(source, R.id.image, "field 'image' and method 'onClick'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text, "field 'text' and method 'onClick'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.audio, "field 'audio' and method 'onClick'");
    target.audio = finder.castView(view, R.id.audio, "field 'audio'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting, "field 'setting' and method 'onClick'");
    target.setting = finder.castView(view, R.id.setting, "field 'setting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linButton = finder.castView(finder.findRequiredView(source, R.id.lin_button, "field 'linButton'"), R.id.lin_button, "field 'linButton'");
    target.control = finder.castView(finder.findRequiredView(source, R.id.control, "field 'control'"), R.id.control, "field 'control'");
    target.linWk = finder.castView(finder.findRequiredView(source, R.id.lin_wk, "field 'linWk'"), R.id.lin_wk, "field 'linWk'");
    target.recordLayout = finder.castView(finder.findRequiredView(source, R.id.record_layout, "field 'recordLayout'"), R.id.record_layout, "field 'recordLayout'");
    target.menuBack = finder.castView(finder.findRequiredView(source, R.id.menu_back, "field 'menuBack'"), R.id.menu_back, "field 'menuBack'");
  }

  /**
   * Nulls all twelve bound fields; the click listeners set in `bind` stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.textbtn = null;
    target.viewPager = null;
    target.frameControl = null;
    target.image = null;
    target.text = null;
    target.audio = null;
    target.setting = null;
    target.linButton = null;
    target.control = null;
    target.linWk = null;
    target.recordLayout = null;
    target.menuBack = null;
  }
}
