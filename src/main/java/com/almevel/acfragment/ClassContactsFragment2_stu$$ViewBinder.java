/*
 * Connects ClassContactsFragment2_stu's expandable list and empty-state layout to its inflated
 * layout by id, and fails at bind if either view is missing or of the wrong type. unbind clears
 * both fields when the view is destroyed.
 */
package com.almevel.acfragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ClassContactsFragment2_stu$$ViewBinder<T extends ClassContactsFragment2_stu> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exp_listview, "field 'expListview'");
    target.expListview = finder.castView(view, R.id.exp_listview, "field 'expListview'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override public void unbind(T target) {
    target.expListview = null;
    target.empty = null;
  }
}
