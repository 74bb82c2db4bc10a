/*
 * Connects the details activity's layout to its fields and click handler through ButterKnife. bind
 * looks up each required view by id in source, casts it into the matching field on target, and
 * gives the clickable ones a DebouncingOnClickListener that forwards to the activity's single
 * onClick method. unbind only nulls the fields and leaves the listeners attached.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class ChoosingExercisesLookDetailsActivity$$ViewBinder<T extends com.almevel.activity.ChoosingExercisesLookDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.look_details_content, "field 'lookDetailsContent'");
    target.lookDetailsContent = finder.castView(view, R.id.look_details_content, "field 'lookDetailsContent'");
    view = finder.findRequiredView(source, R.id.exercises_type_tv, "field 'exercisesTypeTv'");
    target.exercisesTypeTv = finder.castView(view, R.id.exercises_type_tv, "field 'exercisesTypeTv'");
    // selectTv and startErrorTv both forward to the same onClick, which tells them apart by view
    // id.
    view = finder.findRequiredView(source, R.id.choosing_exercises_select, "field 'selectTv' and method 'onClick'");
    target.selectTv = finder.castView(view, R.id.choosing_exercises_select, "field 'selectTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.start_error_tv, "field 'startErrorTv' and method 'onClick'");
    target.startErrorTv = finder.castView(view, R.id.start_error_tv, "field 'startErrorTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_issubjective, "field 'tvIssubjective'");
    target.tvIssubjective = finder.castView(view, R.id.tv_issubjective, "field 'tvIssubjective'");
    // menu_back gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.menu_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.lookDetailsContent = null;
    target.exercisesTypeTv = null;
    target.selectTv = null;
    target.startErrorTv = null;
    target.tvIssubjective = null;
  }
}
