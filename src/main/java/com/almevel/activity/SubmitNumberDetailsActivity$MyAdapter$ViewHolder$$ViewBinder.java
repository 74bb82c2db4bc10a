/*
 * Binds the single text view of a grid cell to its ViewHolder field, which the adapter fills with
 * a student's name; unbind clears it so the holder drops the view.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class SubmitNumberDetailsActivity$MyAdapter$ViewHolder$$ViewBinder<T extends SubmitNumberDetailsActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exercises_number, "field 'exercisesNumber'");
    target.exercisesNumber = (TextView) finder.castView(view, R.id.exercises_number, "field 'exercisesNumber'");
  }

  @Override public void unbind(T target) {
    target.exercisesNumber = null;
  }
}
