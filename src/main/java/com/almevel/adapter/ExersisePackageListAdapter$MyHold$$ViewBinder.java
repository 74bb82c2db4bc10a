/*
 * Binds the title, question count, score text and checkbox views of an exercise package row to an
 * ExersisePackageListAdapter.MyHold, and nulls all four on unbind.
 */
package com.almevel.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ExersisePackageListAdapter$MyHold$$ViewBinder<T extends com.almevel.adapter.ExersisePackageListAdapter.MyHold> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    // The view with id exercises_socres_tv goes into the field named time; the adapter shows the
    // package's total score in it.
    view = finder.findRequiredView(source, R.id.exercises_socres_tv, "field 'time'");
    target.time = finder.castView(view, R.id.exercises_socres_tv, "field 'time'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
  }

  @Override
  public void unbind(T target) {
    target.titleText = null;
    target.count = null;
    target.time = null;
    target.checkbox = null;
  }
}
