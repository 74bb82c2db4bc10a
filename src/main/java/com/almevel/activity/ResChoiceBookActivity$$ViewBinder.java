/*
 * Puts five required views into the activity's fields: the expandable book list, the title text,
 * the semester type picker, the empty placeholder and the year row. Each lookup fails if its id is
 * missing from the layout. unbind sets every one of those fields back to null, so the activity
 * must not use them after unbinding.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.views.SemesterTypeView;

public class ResChoiceBookActivity$$ViewBinder<T extends ResChoiceBookActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expandListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.expandListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.res_choose_semester_type_view, "field 'semesterTypeView'");
    target.semesterTypeView = finder.castView(view, R.id.res_choose_semester_type_view, "field 'semesterTypeView'");
    // The activity also hands this placeholder to the list as its empty view.
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.year_layout, "field 'yearLayout'");
    target.yearLayout = finder.castView(view, R.id.year_layout, "field 'yearLayout'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.title = null;
    target.semesterTypeView = null;
    target.empty = null;
    target.yearLayout = null;
  }
}
