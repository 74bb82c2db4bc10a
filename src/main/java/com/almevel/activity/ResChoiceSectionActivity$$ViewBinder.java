/*
 * Connects ResChoiceSectionActivity to its layout: bind looks up the list, title and empty views
 * by id, casts each into the target's field and fails with the quoted description when one is
 * missing. unbind clears the same three fields, so the activity no longer holds the views.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ResChoiceSectionActivity$$ViewBinder<T extends ResChoiceSectionActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expandListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.expandListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.title = null;
    target.empty = null;
  }
}
