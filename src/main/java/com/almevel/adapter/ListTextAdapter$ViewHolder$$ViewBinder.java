/*
 * Binds the row's TextView with id list_text_iv into ListTextAdapter.ViewHolder.mTextView, failing
 * in findRequiredView if the layout lacks that id, and unbind sets the field back to null.
 */
package com.almevel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ListTextAdapter$ViewHolder$$ViewBinder<T extends ListTextAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_text_iv, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.list_text_iv, "field 'mTextView'");
  }

  @Override public void unbind(T target) {
    target.mTextView = null;
  }
}
