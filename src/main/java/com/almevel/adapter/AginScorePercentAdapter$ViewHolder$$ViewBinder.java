/*
 * Connects the five text views of a score-percent row, exercises_id and exercises_a to
 * exercises_d, to the matching ViewHolder fields, and clears all five again in unbind.
 */
package com.almevel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class AginScorePercentAdapter$ViewHolder$$ViewBinder<T extends AginScorePercentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exercises_id, "field 'exercisesId'");
    target.exercisesId = finder.castView(view, R.id.exercises_id, "field 'exercisesId'");
    view = finder.findRequiredView(source, R.id.exercises_a, "field 'exercisesA'");
    target.exercisesA = finder.castView(view, R.id.exercises_a, "field 'exercisesA'");
    view = finder.findRequiredView(source, R.id.exercises_b, "field 'exercisesB'");
    target.exercisesB = finder.castView(view, R.id.exercises_b, "field 'exercisesB'");
    view = finder.findRequiredView(source, R.id.exercises_c, "field 'exercisesC'");
    target.exercisesC = finder.castView(view, R.id.exercises_c, "field 'exercisesC'");
    view = finder.findRequiredView(source, R.id.exercises_d, "field 'exercisesD'");
    target.exercisesD = finder.castView(view, R.id.exercises_d, "field 'exercisesD'");
  }

  @Override
  public void unbind(T target) {
    target.exercisesId = null;
    target.exercisesA = null;
    target.exercisesB = null;
    target.exercisesC = null;
    target.exercisesD = null;
  }
}
