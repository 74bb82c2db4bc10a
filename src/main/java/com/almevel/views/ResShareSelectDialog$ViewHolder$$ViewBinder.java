/*
 * Binds a ViewHolder's name text view and checkbox by resource id from the given source view, and
 * clears both fields to null on unbind.
 */
package com.almevel.views;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ResShareSelectDialog$ViewHolder$$ViewBinder<T extends ResShareSelectDialog.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // source layout, so the holder's layout must contain both ids.
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
  }

  @Override public void unbind(T target) {
    target.nameTv = null;
    target.checkbox = null;
  }
}
