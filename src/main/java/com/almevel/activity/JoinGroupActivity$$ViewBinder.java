/*
 * Binds the group avatar, name, member count and join button of JoinGroupActivity by view id,
 * using ButterKnife's required-view lookup, which throws if a view is missing. The join button's
 * clicks are routed to the activity's onClick. Unbind nulls all four fields.
 */
package com.almevel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class JoinGroupActivity$$ViewBinder<T extends JoinGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_icon, "field 'mGroupIcon'");
    target.mGroupIcon = finder.castView(view, R.id.group_icon, "field 'mGroupIcon'");
    view = finder.findRequiredView(source, R.id.group_name, "field 'mGroupName'");
    target.mGroupName = finder.castView(view, R.id.group_name, "field 'mGroupName'");
    view = finder.findRequiredView(source, R.id.group_num, "field 'mGroupNum'");
    target.mGroupNum = finder.castView(view, R.id.group_num, "field 'mGroupNum'");
    view = finder.findRequiredView(source, R.id.btn_join, "field 'mBtnJoin' and method 'onClick'");
    target.mBtnJoin = finder.castView(view, R.id.btn_join, "field 'mBtnJoin'");
    // DebouncingOnClickListener passes a click to doClick only when a click is not already being
    // handled, so a rapid double tap does not send two join requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mGroupIcon = null;
    target.mGroupName = null;
    target.mGroupNum = null;
    target.mBtnJoin = null;
  }
}
