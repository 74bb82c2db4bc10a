/*
 * Wires views of the task-list dialog into a TeachingFragment2 and routes taps on its root view to
 * onClick. bind looks up each required view by id and casts it into the matching field. unbind
 * nulls those same fields once the fragment's view is destroyed.
 */
package com.almevel.acfragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class TeachingFragment2$$ViewBinder<T extends com.almevel.acfragment.TeachingFragment2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'");
    target.emptyTv = finder.castView(view, R.id.empty_tv, "field 'emptyTv'");
    // The root is used only for its click, so no field holds it and unbind has nothing to clear
    // for it; the debouncing listener ignores taps repeated in quick succession.
    view = finder.findRequiredView(source, R.id.root, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.empty = null;
    target.emptyTv = null;
  }
}
