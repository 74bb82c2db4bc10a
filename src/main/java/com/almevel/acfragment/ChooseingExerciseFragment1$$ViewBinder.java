/*
 * Binds the fragment's pull-to-refresh list and its empty-state layout by id; both are required,
 * so the layout must contain them.
 */
package com.almevel.acfragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;

public class ChooseingExerciseFragment1$$ViewBinder<T extends ChooseingExerciseFragment1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  /**
   * Nulling mListView here is what lets late network callbacks detect an unbound view.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.empty = null;
  }
}
