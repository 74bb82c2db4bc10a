/*
 * Binds a DialogTeaSelectClassAdapter.ViewHolder by finding the required TextView
 * item_dialog_class_name_tv in the row and storing it in classNameTv. unbind sets that field back
 * to null.
 */
package com.almevel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class DialogTeaSelectClassAdapter$ViewHolder$$ViewBinder<T extends DialogTeaSelectClassAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_dialog_class_name_tv, "field 'classNameTv'");
    target.classNameTv = finder.castView(view, R.id.item_dialog_class_name_tv, "field 'classNameTv'");
  }

  @Override public void unbind(T target) {
    target.classNameTv = null;
  }
}
