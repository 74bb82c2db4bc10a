/*
 * Connects a HeadView's head and name fields to the views with ids head and name inside the given
 * source, failing when either view is missing or of the wrong type, and sets both back to null on
 * unbind.
 */
package com.almevel.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class HeadView$$ViewBinder<T extends HeadView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
  }

  @Override public void unbind(T target) {
    target.head = null;
    target.name = null;
  }
}
