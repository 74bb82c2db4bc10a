/*
 * Stores the body_ll LinearLayout of a MyPieChartLegendView in bodyLl on bind, and sets it to null
 * on unbind.
 */
package com.almevel.views;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class MyPieChartLegendView$$ViewBinder<T extends MyPieChartLegendView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.body_ll, "field 'bodyLl'");
    target.bodyLl = finder.castView(view, R.id.body_ll, "field 'bodyLl'");
  }

  @Override public void unbind(T target) {
    target.bodyLl = null;
  }
}
