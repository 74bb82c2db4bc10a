/*
 * Binds the one TextView of ExercisesTypeAdapter.ViewHolder for ButterKnife by id, throwing if the
 * row lacks it, and unbind nulls it.
 */
package com.almevel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ExercisesTypeAdapter$ViewHolder$$ViewBinder<T extends ExercisesTypeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_exercises_tye_tv, "field 'mTextView'");
    target.mTextView = (TextView) finder.castView(view, R.id.item_exercises_tye_tv, "field 'mTextView'");
  }

  @Override
  public void unbind(T target) {
    target.mTextView = null;
  }
}
