/*
 * Wires a SchoolHolder to its inflated row. bind looks up the required image, name and phone views
 * by id, casts them to the field types and stores them. unbind clears all three references.
 */
package com.almevel.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class SchoolHolder$$ViewBinder<T extends SchoolHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.phone, "field 'mPhone'");
  }

  @Override public void unbind(T target) {
    target.mImage = null;
    target.mName = null;
    target.mPhone = null;
  }
}
