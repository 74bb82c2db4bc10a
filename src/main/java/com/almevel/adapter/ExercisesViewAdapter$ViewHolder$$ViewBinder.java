/*
 * Looks up the row checkbox and the HTML answer text in an inflated choice row and stores them on
 * an ExercisesViewAdapter.ViewHolder; unbind drops both references.
 */
package com.almevel.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ExercisesViewAdapter$ViewHolder$$ViewBinder<T extends com.almevel.adapter.ExercisesViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent, and
    // castView casts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.select_checkbox, "field 'selectCheckbox'");
    target.selectCheckbox = finder.castView(view, R.id.select_checkbox, "field 'selectCheckbox'");
    view = finder.findRequiredView(source, R.id.answer_content, "field 'answerContent'");
    target.answerContent = finder.castView(view, R.id.answer_content, "field 'answerContent'");
  }

  @Override
  public void unbind(T target) {
    target.selectCheckbox = null;
    target.answerContent = null;
  }
}
