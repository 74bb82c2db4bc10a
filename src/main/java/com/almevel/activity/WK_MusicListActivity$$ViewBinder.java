/*
 * Wires the music list screen's views for ButterKnife. bind looks up the list view and the confirm
 * text button in the source and stores them on the target. It also gives the button a debounced
 * click listener that calls the target's onClick. unbind clears both fields, so the activity stops
 * holding the views.
 */
package com.almevel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class WK_MusicListActivity$$ViewBinder<T extends com.almevel.activity.WK_MusicListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.textbtn, "field 'textbtn' and method 'onClick'");
    target.textbtn = finder.castView(view, R.id.textbtn, "field 'textbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.textbtn = null;
  }
}
