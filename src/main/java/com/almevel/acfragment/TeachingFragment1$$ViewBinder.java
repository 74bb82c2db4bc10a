/*
 * Binds the list view of a TeachingFragment1 and sends clicks on the layout's root view to the
 * fragment's no-argument onClick, which dismisses the dialog. unbind clears only
 * resIphoneTreeView, because the root view is never stored in a field.
 */
package com.almevel.acfragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class TeachingFragment1$$ViewBinder<T extends com.almevel.acfragment.TeachingFragment1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.mListView, "field 'resIphoneTreeView'");
    target.resIphoneTreeView = finder.castView(view, R.id.mListView, "field 'resIphoneTreeView'");
    // The quoted text names only the method, because root has no matching field.
    view = finder.findRequiredView(source, R.id.root, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.resIphoneTreeView = null;
  }
}
