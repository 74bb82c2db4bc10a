/*
 * Looks up the list activity's pull-to-refresh list and empty-state view by id and stores them on
 * the target; unbind sets both fields back to null. Binding must follow setContentView, since both
 * views are required.
 */
package com.almevel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;

public class TeaCreateExercisesListActivity$$ViewBinder<T extends com.almevel.activity.TeaCreateExercisesListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tea_create_ex_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.tea_create_ex_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = view;
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.mEmpty = null;
  }
}
