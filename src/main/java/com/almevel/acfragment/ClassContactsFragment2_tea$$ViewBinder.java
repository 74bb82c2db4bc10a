/*
 * Binds the teacher contacts fragment's expandable list and empty view, and releases them. bind
 * finds each required view by id in source and casts it into the target's field. unbind sets both
 * fields back to null, which the fragment's response handler checks before it updates the list.
 */
package com.almevel.acfragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

// Generated code from Butter Knife. Do not modify!
public class ClassContactsFragment2_tea$$ViewBinder<T extends com.almevel.acfragment.ClassContactsFragment2_tea> implements ButterKnife.ViewBinder<T> {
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
