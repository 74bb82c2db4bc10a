/*
 * Finds the required imageView and name views in a music row and assigns them to
 * MusicListAdapter.MyHold, so a layout without either id fails at bind time. unbind sets both
 * fields back to null.
 */
package com.almevel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class MusicListAdapter$MyHold$$ViewBinder<T extends MusicListAdapter.MyHold> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.name = null;
  }
}
