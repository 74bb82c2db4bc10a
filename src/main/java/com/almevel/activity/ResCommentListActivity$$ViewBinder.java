/*
 * Connects the comment list screen's views to a ResCommentListActivity. It stores the "去评价" text
 * button, the pull-to-refresh list and the empty-state layout, and forwards clicks on the text
 * button to the target's no-argument onClick. unbind sets all three fields back to null.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;

public class ResCommentListActivity$$ViewBinder<T extends ResCommentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textbtn, "field 'textbtn' and method 'onClick'");
    target.textbtn = finder.castView(view, R.id.textbtn, "field 'textbtn'");
    // The debouncing listener ignores repeat taps, so a quick double tap opens the editor only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  /**
   * Sets to null the same three fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.textbtn = null;
    target.mListView = null;
    target.empty = null;
  }
}
