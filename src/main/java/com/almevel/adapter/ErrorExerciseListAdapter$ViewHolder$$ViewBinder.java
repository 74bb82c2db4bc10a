/*
 * Binds the five TextViews of an ErrorExerciseListAdapter.ViewHolder for ButterKnife. bind finds
 * each one by id in source and casts it into its field, and unbind sets those fields back to null.
 */
package com.almevel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ErrorExerciseListAdapter$ViewHolder$$ViewBinder<T extends ErrorExerciseListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw with the quoted field name, and a view of the
    // wrong type makes castView throw. Both surface while the row is being bound.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.percent, "field 'percent'");
    target.percent = (TextView) finder.castView(view, R.id.percent, "field 'percent'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.stu_er_ex_look_tv, "field 'lookAnswer'");
    target.lookAnswer = (TextView) finder.castView(view, R.id.stu_er_ex_look_tv, "field 'lookAnswer'");
    view = finder.findRequiredView(source, R.id.stu_er_ex_again_tv, "field 'againExercises'");
    target.againExercises = (TextView) finder.castView(view, R.id.stu_er_ex_again_tv, "field 'againExercises'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind assigned.
    target.name = null;
    target.percent = null;
    target.time = null;
    target.lookAnswer = null;
    target.againExercises = null;
  }
}
