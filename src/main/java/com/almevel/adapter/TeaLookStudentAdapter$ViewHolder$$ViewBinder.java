/*
 * Binds the name, content and rate TextView fields of a TeaLookStudentAdapter row holder to their
 * views in the row passed as source. Each lookup by id is followed by a cast to the field's type,
 * and a missing view fails with a message naming the field. unbind sets all three fields back to
 * null.
 */
package com.almevel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class TeaLookStudentAdapter$ViewHolder$$ViewBinder<T extends TeaLookStudentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.rate, "field 'rate'");
    target.rate = finder.castView(view, R.id.rate, "field 'rate'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.content = null;
    target.rate = null;
  }
}
