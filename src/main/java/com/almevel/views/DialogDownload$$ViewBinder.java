/*
 * Binds DialogDownload's tvDesc, progressbar, pause and cancel fields by looking up each required
 * view by id and casting it. It also gives pause and cancel DebouncingOnClickListeners that
 * forward to the dialog's onClick. unbind nulls the four fields but leaves the click listeners on
 * the views. The quoted text names the field and method in the error ButterKnife raises when a
 * view is missing.
 */
package com.almevel.views;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class DialogDownload$$ViewBinder<T extends DialogDownload> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.pause, "field 'pause' and method 'onClick'");
    target.pause = finder.castView(view, R.id.pause, "field 'pause'");
    // The debouncing listener ignores further clicks until the main thread has passed once more
    // after the last accepted one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvDesc = null;
    target.progressbar = null;
    target.pause = null;
    target.cancel = null;
  }
}
