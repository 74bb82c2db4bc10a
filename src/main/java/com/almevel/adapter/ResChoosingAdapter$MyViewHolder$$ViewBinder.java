/*
 * Binds the title, type icon, type label, time and checkbox of a resource-choice row onto a
 * ResChoosingAdapter.MyViewHolder, and clears them on unbind.
 */
package com.almevel.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ResChoosingAdapter$MyViewHolder$$ViewBinder<T extends ResChoosingAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * All five ids are required: findRequiredView throws if one is absent, and castView converts
   * each view to its field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.title_text, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.type_iv, "field 'type_iv'");
    target.type_iv = finder.castView(view, R.id.type_iv, "field 'type_iv'");
    view = finder.findRequiredView(source, R.id.type, "field 'mType'");
    target.mType = finder.castView(view, R.id.type, "field 'mType'");
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'mCheckbox'");
    target.mCheckbox = finder.castView(view, R.id.checkbox, "field 'mCheckbox'");
  }

  /**
   * Nulls each of the five fields so the holder no longer holds the row's views.
   */
  @Override public void unbind(T target) {
    target.mTitleText = null;
    target.type_iv = null;
    target.mType = null;
    target.mTime = null;
    target.mCheckbox = null;
  }
}
