/*
 * Binds TaskListStudentFragment1's pull-to-refresh list and empty layout by id and casts each to
 * its field type. unbind nulls both fields, which the fragment's response handler checks before
 * touching the list.
 */
package com.almevel.acfragment;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class TaskListStudentFragment1$$ViewBinder<T extends com.almevel.acfragment.TaskListStudentFragment1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.empty = null;
  }
}
