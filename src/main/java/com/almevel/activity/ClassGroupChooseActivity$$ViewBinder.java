/*
 * Binds the group-choice screen's expandable list, empty-state layout, count text and submit
 * button onto the activity. Submit clicks are routed to the activity's no-argument onClick through
 * a debouncing listener that ignores clicks in quick succession. unbind sets all four fields back
 * to null.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class ClassGroupChooseActivity$$ViewBinder<T extends com.almevel.activity.ClassGroupChooseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exp_listview, "field 'expListview'");
    target.expListview = finder.castView(view, R.id.exp_listview, "field 'expListview'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    // Any missing id makes findRequiredView throw, naming the field and, for submit, its click
    // method.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.expListview = null;
    target.empty = null;
    target.count = null;
    target.submit = null;
  }
}
