/*
 * Binds the conversation RecyclerView, the empty-state view and its text of a MainFragment1 from
 * the source by id. The empty view is stored as a plain View without a cast. It fails when any
 * view is missing, and unbind clears all three fields.
 */
package com.almevel.acfragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class MainFragment1$$ViewBinder<T extends MainFragment1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = view;
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'empty_tv'");
    target.empty_tv = finder.castView(view, R.id.empty_tv, "field 'empty_tv'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.empty = null;
    target.empty_tv = null;
  }
}
