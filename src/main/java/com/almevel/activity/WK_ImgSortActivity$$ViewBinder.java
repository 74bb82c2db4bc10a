/*
 * Wires WK_ImgSortActivity's drag grid and text button by id, and sends clicks on the text button
 * and on menu_back to the activity's onClick. The clicks go through ButterKnife's debouncing
 * listener, which ignores a repeat click that arrives before the first is handled. unbind clears
 * only the two fields.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;
import com.almevel.views.DragGrid;

public class WK_ImgSortActivity$$ViewBinder<T extends WK_ImgSortActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wk_img_sort_dg, "field 'mDragGrid'");
    target.mDragGrid = finder.castView(view, R.id.wk_img_sort_dg, "field 'mDragGrid'");
    view = finder.findRequiredView(source, R.id.textbtn, "field 'mTextView' and method 'onClick'");
    target.mTextView = finder.castView(view, R.id.textbtn, "field 'mTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // menu_back has no field on the target; it is looked up only to attach the click listener.
    view = finder.findRequiredView(source, R.id.menu_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mDragGrid = null;
    target.mTextView = null;
  }
}
