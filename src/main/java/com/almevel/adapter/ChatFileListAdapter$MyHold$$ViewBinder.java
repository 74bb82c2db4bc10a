/*
 * Connects the name text view of a chat file row to MyHold.name in bind, and clears that field in
 * unbind.
 */
package com.almevel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ChatFileListAdapter$MyHold$$ViewBinder<T extends ChatFileListAdapter.MyHold> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
  }

  @Override
  public void unbind(T target) {
    target.name = null;
  }
}
