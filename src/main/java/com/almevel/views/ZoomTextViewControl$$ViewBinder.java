/*
 * ButterKnife binder for ZoomTextViewControl. bind resolves the editText, recyclerView and seekBar
 * views from the source through the finder, which names the field when a view is absent or cannot
 * be cast, and assigns them to the target's package-private fields; unbind sets all three back to
 * null so the target no longer holds those views.
 */
package com.almevel.views;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ZoomTextViewControl$$ViewBinder<T extends ZoomTextViewControl> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = (android.widget.EditText) finder.castView(view, R.id.editText, "field 'editText'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (android.support.v7.widget.RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.seekBar, "field 'seekBar'");
    target.seekBar = (android.support.v7.widget.AppCompatSeekBar) finder.castView(view, R.id.seekBar, "field 'seekBar'");
  }

  @Override public void unbind(final T target) {
    target.editText = null;
    target.recyclerView = null;
    target.seekBar = null;
  }
}
