/*
 * Binds a section row's label and its content container onto a ResChooseSectionAdapter.ViewHolder,
 * and nulls both fields on unbind.
 */
package com.almevel.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ResChooseSectionAdapter$ViewHolder$$ViewBinder<T extends ResChooseSectionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Both ids are required; binding fails if the row layout lacks either one.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_child, "field 'subjectName'");
    target.subjectName = finder.castView(view, R.id.tv_child, "field 'subjectName'");
    view = finder.findRequiredView(source, R.id.choose_book_content, "field 'contentlayout'");
    target.contentlayout = finder.castView(view, R.id.choose_book_content, "field 'contentlayout'");
  }

  @Override public void unbind(T target) {
    target.subjectName = null;
    target.contentlayout = null;
  }
}
