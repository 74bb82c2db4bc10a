/*
 * Fills a dialog row holder's nameTv and checkbox from the views with ids name_tv and checkbox in
 * the row, failing if either is missing or of the wrong type, and clears both on unbind.
 */
package com.almevel.views;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ListTextWithCheckBoxDialog$ViewHolder$$ViewBinder<T extends ListTextWithCheckBoxDialog.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
