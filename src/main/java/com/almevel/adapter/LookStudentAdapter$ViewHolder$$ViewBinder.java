/*
 * Looks up the four required views number, name, percent and iv in a LookStudentAdapter row and
 * stores them in its ViewHolder, so a missing id fails when the row is bound. unbind nulls all
 * four fields, and the holder then no longer references the row's views.
 */
package com.almevel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class LookStudentAdapter$ViewHolder$$ViewBinder<T extends LookStudentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = finder.castView(view, R.id.number, "field 'number'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.percent, "field 'percent'");
    target.percent = finder.castView(view, R.id.percent, "field 'percent'");
    // iv is cast to the holder's ImageView field, and the other three to TextView.
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
  }

  @Override public void unbind(T target) {
    target.number = null;
    target.name = null;
    target.percent = null;
    target.iv = null;
  }
}
