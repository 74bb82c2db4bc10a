/*
 * Connects a ClassGroupChooseAdapter.ViewHolder to a member row. bind looks up the icon, name and
 * checkbox views by id in the row, casts each one to its field's type and stores it. unbind clears
 * the same three fields. Each lookup is required, so a row layout that lacks any of these ids
 * fails during bind.
 */
package com.almevel.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.views.HeadView;

public class ClassGroupChooseAdapter$ViewHolder$$ViewBinder<T extends ClassGroupChooseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_iv_icon, "field 'itemIvIcon'");
    target.itemIvIcon = finder.castView(view, R.id.item_iv_icon, "field 'itemIvIcon'");
    view = finder.findRequiredView(source, R.id.item_tv_name, "field 'itemTvName'");
    target.itemTvName = finder.castView(view, R.id.item_tv_name, "field 'itemTvName'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
  }

  @Override public void unbind(T target) {
    target.itemIvIcon = null;
    target.itemTvName = null;
    target.checkbox = null;
  }
}
