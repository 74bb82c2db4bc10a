/*
 * Finds the layout and control views of an ImageTestActivity by resource id and stores them in its
 * fields, then nulls them on unbind. findRequiredView raises an error naming the field when the id
 * is absent, and castView converts the view to the field's type.
 */
package com.almevel.test;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.views.ZoomTextView;
import com.almevel.views.ZoomTextViewControl;

public class ImageTestActivity$$ViewBinder<T extends ImageTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.control, "field 'control'");
    target.control = finder.castView(view, R.id.control, "field 'control'");
  }

  @Override public void unbind(T target) {
    target.layout = null;
    target.control = null;
  }
}
