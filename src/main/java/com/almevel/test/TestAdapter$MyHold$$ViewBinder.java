/*
 * Binds a TestAdapter.MyHold to its row view by filling imageView and button from their ids, and
 * nulls both on unbind. findRequiredView raises an error naming the field when an id is missing,
 * and castView converts to the field type.
 */
package com.almevel.test;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class TestAdapter$MyHold$$ViewBinder<T extends TestAdapter.MyHold> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.button, "field 'button'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.button = null;
  }
}
