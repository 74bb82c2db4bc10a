/*
 * Connects SchoolContactsActivity's annotated view fields to its layout. bind looks up each
 * required view by id in the source and casts it to the field's declared type. unbind clears the
 * same five fields so the views can be released after destroy. bind has to run after the layout is
 * set, because every lookup here is required.
 */
package com.almevel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

// Generated code from Butter Knife. Do not modify!
public class SchoolContactsActivity$$ViewBinder<T extends com.almevel.activity.SchoolContactsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string is what Butter Knife reports when that id is missing from the inflated
   * layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textbtn, "field 'mTextbtn'");
    target.mTextbtn = finder.castView(view, R.id.textbtn, "field 'mTextbtn'");
    view = finder.findRequiredView(source, R.id.listview_school, "field 'mListviewSchool'");
    target.mListviewSchool = finder.castView(view, R.id.listview_school, "field 'mListviewSchool'");
    view = finder.findRequiredView(source, R.id.tv_am_label, "field 'mTvAmLabel'");
    target.mTvAmLabel = finder.castView(view, R.id.tv_am_label, "field 'mTvAmLabel'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
    view = finder.findRequiredView(source, R.id.edit_local, "field 'mEditLocal'");
    target.mEditLocal = finder.castView(view, R.id.edit_local, "field 'mEditLocal'");
  }

  @Override public void unbind(T target) {
    target.mTextbtn = null;
    target.mListviewSchool = null;
    target.mTvAmLabel = null;
    target.mEmpty = null;
    target.mEditLocal = null;
  }
}
