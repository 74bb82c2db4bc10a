/*
 * Binds the roll-call dialog's wheel, root layout and rank switch into a TeachingFragment3, and
 * sends debounced taps on the root to its onClick. Each view is required, so a layout lacking one
 * of these ids fails at bind time. unbind nulls the three fields once the view is torn down.
 */
package com.almevel.acfragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class TeachingFragment3$$ViewBinder<T extends com.almevel.acfragment.TeachingFragment3> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loopview, "field 'loopview'");
    target.loopview = finder.castView(view, R.id.loopview, "field 'loopview'");
    // One lookup of the root feeds both its field and its click listener.
    view = finder.findRequiredView(source, R.id.root, "field 'root' and method 'onClick'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.switch_rank, "field 'switchRank'");
    target.switchRank = finder.castView(view, R.id.switch_rank, "field 'switchRank'");
  }

  @Override public void unbind(T target) {
    target.loopview = null;
    target.root = null;
    target.switchRank = null;
  }
}
