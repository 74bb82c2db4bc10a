/*
 * Binds the title, count, time and checkbox views of an exercise choice row into
 * PeriodHomeworkAdapter.MyHold. mCheckbox is cast to AppCompatCheckBox. Each view is required, so
 * a row without one fails at bind time, and unbind clears all four fields.
 */
package com.almevel.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class PeriodHomeworkAdapter$MyHold$$ViewBinder<T extends PeriodHomeworkAdapter.MyHold> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
    target.mTitleText = finder.<TextView>castView(view, R.id.title_text, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.count, "field 'mCount'");
    target.mCount = finder.castView(view, R.id.count, "field 'mCount'");
    // mTime takes id exercises_socres_tv, and the adapter hides that view on every bind.
    view = finder.findRequiredView(source, R.id.exercises_socres_tv, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.exercises_socres_tv, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'mCheckbox'");
    target.mCheckbox = finder.<AppCompatCheckBox>castView(view, R.id.checkbox, "field 'mCheckbox'");
  }

  @Override public void unbind(T target) {
    target.mTitleText = null;
    target.mCount = null;
    target.mTime = null;
    target.mCheckbox = null;
  }
}
