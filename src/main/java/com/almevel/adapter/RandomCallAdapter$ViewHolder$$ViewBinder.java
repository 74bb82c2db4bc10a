/*
 * Binds the four child views of a random-call row onto a RandomCallAdapter.ViewHolder, and
 * releases them again on unbind.
 */
package com.almevel.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class RandomCallAdapter$ViewHolder$$ViewBinder<T extends RandomCallAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up in source and cast to the field's declared type; findRequiredView throws
   * instead of returning null, so a row layout lacking any of the four ids cannot be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.person_iv, "field 'personIv'");
    target.personIv = finder.castView(view, R.id.person_iv, "field 'personIv'");
    view = finder.findRequiredView(source, R.id.student_name_tv, "field 'name'");
    target.name = finder.castView(view, R.id.student_name_tv, "field 'name'");
    view = finder.findRequiredView(source, R.id.starCount, "field 'starCount'");
    target.starCount = finder.castView(view, R.id.starCount, "field 'starCount'");
    view = finder.findRequiredView(source, R.id.add, "field 'add'");
    target.add = finder.castView(view, R.id.add, "field 'add'");
  }

  /**
   * Clears every bound field so the holder stops referencing the row's views.
   */
  @Override public void unbind(T target) {
    target.personIv = null;
    target.name = null;
    target.starCount = null;
    target.add = null;
  }
}
