/*
 * Binds the homework ListView and the empty-state layout of a LessonResFragment4 from the source
 * by id. It fails when either view is missing, and unbind sets both fields to null.
 */
package com.almevel.acfragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class LessonResFragment4$$ViewBinder<T extends LessonResFragment4> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_home_work, "field 'mHomeWorkListView'");
    target.mHomeWorkListView = finder.castView(view, R.id.lv_home_work, "field 'mHomeWorkListView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
  }

  @Override public void unbind(T target) {
    target.mHomeWorkListView = null;
    target.mEmpty = null;
  }
}
