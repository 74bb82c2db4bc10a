/*
 * Wires the exercise-package picker screen's views to its fields. It covers the pull-to-refresh
 * list, the empty placeholder, the selected-question counter, the month filter popup, and the
 * title-bar text button and confirm button. The last two also get debouncing listeners that
 * forward clicks to the target's onClick. unbind nulls all six fields.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;
import com.almevel.views.ExerciseMonthPop;

public class TaskCreateExercisesListActivity$$ViewBinder<T extends com.almevel.activity.TaskCreateExercisesListActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.task_create_ex_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.task_create_ex_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    // No castView here, because the target field is declared as a plain View.
    target.mEmpty = view;
    view = finder.findRequiredView(source, R.id.chooseCount, "field 'chooseCount'");
    target.chooseCount = finder.castView(view, R.id.chooseCount, "field 'chooseCount'");
    view = finder.findRequiredView(source, R.id.tea_ex_month_pop, "field 'mMonthPop'");
    target.mMonthPop = finder.castView(view, R.id.tea_ex_month_pop, "field 'mMonthPop'");
    // The text button's id is textbtn, the shared title-bar button that the activity relabels and
    // shows.
    view = finder.findRequiredView(source, R.id.textbtn, "field 'selectTv' and method 'onClick'");
    target.selectTv = finder.castView(view, R.id.textbtn, "field 'selectTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The confirm button starts enabled or disabled according to the target's refreshChooseCount
    // and onSelectionChanged, not here.
    view = finder.findRequiredView(source, R.id.task_create_ex_yes, "field 'yesBt' and method 'onClick'");
    target.yesBt = finder.castView(view, R.id.task_create_ex_yes, "field 'yesBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Listeners set in bind remain on the views after these fields are cleared.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mEmpty = null;
    target.chooseCount = null;
    target.mMonthPop = null;
    target.selectTv = null;
    target.yesBt = null;
  }
}
