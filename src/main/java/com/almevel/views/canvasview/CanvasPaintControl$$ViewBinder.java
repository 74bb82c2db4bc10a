/*
 * Binds CanvasPaintControl's views for ButterKnife. bind looks up each required id in the source
 * and assigns it to the matching field, failing with the quoted field name when a view is missing.
 * unbind sets every field back to null.
 */
package com.almevel.views.canvasview;

import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class CanvasPaintControl$$ViewBinder<T extends CanvasPaintControl> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.seekBar = finder.castView((View) finder.findRequiredView(source, R.id.seekBar, "field 'seekBar'"), R.id.seekBar, "field 'seekBar'");
    target.view_line = (View) finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.seekBar = null;
    target.view_line = null;
  }
}
