/*
 * Binds PublicMenuDialog's three item text views from the dialog layout. Each one gets a debounced
 * click listener that forwards to the dialog's onClick. unbind clears the three fields.
 */
package com.almevel.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class PublicMenuDialog$$ViewBinder<T extends PublicMenuDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an id is missing from the layout. Each view is cast, stored in its
   * field and then given the same click forwarder.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text1, "field 'firstItemTv' and method 'onClick'");
    target.firstItemTv = finder.castView(view, R.id.text1, "field 'firstItemTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.text2, "field 'secondItemTv' and method 'onClick'");
    target.secondItemTv = finder.castView(view, R.id.text2, "field 'secondItemTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.text3, "field 'thirdItemTv' and method 'onClick'");
    target.thirdItemTv = finder.castView(view, R.id.text3, "field 'thirdItemTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Clears only the fields; the click listeners stay set on the views.
   */
  @Override public void unbind(T target) {
    target.firstItemTv = null;
    target.secondItemTv = null;
    target.thirdItemTv = null;
  }
}
