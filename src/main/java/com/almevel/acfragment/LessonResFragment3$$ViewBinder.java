/*
 * Binds the pull-to-refresh exercise list and the empty-state layout of a LessonResFragment3 from
 * the source by id. It fails when either view is missing, and unbind clears both fields.
 */
package com.almevel.acfragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;

public class LessonResFragment3$$ViewBinder<T extends LessonResFragment3> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_exercise, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_exercise, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mEmpty = null;
  }
}
