/*
 * Fills RecyclerViewTestActivity's mRecyclerView from test_hori_listView and its head TextView
 * from head, and nulls both on unbind. findRequiredView raises an error that names the field if an
 * id is missing, and castView converts to the field type.
 */
package com.almevel.test;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class RecyclerViewTestActivity$$ViewBinder<T extends RecyclerViewTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.test_hori_listView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.test_hori_listView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.head = null;
  }
}
