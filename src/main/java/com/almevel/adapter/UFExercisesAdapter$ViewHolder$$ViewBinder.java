/*
 * Binds the five text views of an exercise-row holder to their item_bj and number_hint ids through
 * ButterKnife's Finder, and nulls them on unbind. A missing id makes findRequiredView throw, with
 * the quoted field name in the message.
 */
package com.almevel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class UFExercisesAdapter$ViewHolder$$ViewBinder<T extends UFExercisesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // Field names differ from their ids; exerciseName maps to item_bj_exercise_name, for
        // example.
        target.exerciseName = finder.castView((View) finder.findRequiredView(source, R.id.item_bj_exercise_name, "field 'exerciseName'"), R.id.item_bj_exercise_name, "field 'exerciseName'");
        target.time = finder.castView((View) finder.findRequiredView(source, R.id.item_bj_time, "field 'time'"), R.id.item_bj_time, "field 'time'");
        target.bjName = finder.castView((View) finder.findRequiredView(source, R.id.item_bj_name, "field 'bjName'"), R.id.item_bj_name, "field 'bjName'");
        target.number = finder.castView((View) finder.findRequiredView(source, R.id.item_bj_number, "field 'number'"), R.id.item_bj_number, "field 'number'");
        target.number_hint = finder.castView((View) finder.findRequiredView(source, R.id.number_hint, "field 'number_hint'"), R.id.number_hint, "field 'number_hint'");
    }

    @Override
    public void unbind(T target) {

        // This clears the same five fields that bind assigned.
        target.exerciseName = null;
        target.time = null;
        target.bjName = null;
        target.number = null;
        target.number_hint = null;
    }
}
