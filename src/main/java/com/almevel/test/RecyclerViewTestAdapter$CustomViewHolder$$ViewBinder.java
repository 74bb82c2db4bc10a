/*
 * Binds a RecyclerViewTestAdapter.CustomViewHolder to its item layout: the type label, the
 * numbered circle, the selection indicator and the dai text view are looked up by id, then nulled
 * on unbind. A missing id raises an error that names the field.
 */
package com.almevel.test;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class RecyclerViewTestAdapter$CustomViewHolder$$ViewBinder<T extends RecyclerViewTestAdapter.CustomViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.test_ex_type, "field 'testExType'");
    target.testExType = finder.castView(view, R.id.test_ex_type, "field 'testExType'");
    view = finder.findRequiredView(source, R.id.tv_circle, "field 'tvCircle'");
    target.tvCircle = finder.castView(view, R.id.tv_circle, "field 'tvCircle'");
    view = finder.findRequiredView(source, R.id.view, "field 'index'");
    // index is declared as a plain View, so the looked-up view is assigned directly with no
    // castView.
    target.index = view;
    view = finder.findRequiredView(source, R.id.textView_dai, "field 'dai'");
    target.dai = finder.castView(view, R.id.textView_dai, "field 'dai'");
  }

  @Override public void unbind(T target) {
    target.testExType = null;
    target.tvCircle = null;
    target.index = null;
    target.dai = null;
  }
}
