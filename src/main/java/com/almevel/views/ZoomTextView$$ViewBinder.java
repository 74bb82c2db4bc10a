/*
 * ButterKnife binder for ZoomTextView: bind looks up the delete and zoom_iv views in the given
 * source and stores them in the target's fields, with the finder reporting the named field if a
 * view is missing or of the wrong type, and unbind clears both fields.
 */
package com.almevel.views;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ZoomTextView$$ViewBinder<T extends ZoomTextView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = (android.widget.ImageView) finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.zoom_iv, "field 'zoomIv'");
    target.zoomIv = (android.widget.ImageView) finder.castView(view, R.id.zoom_iv, "field 'zoomIv'");
  }

  @Override public void unbind(final T target) {
    target.delete = null;
    target.zoomIv = null;
  }
}
