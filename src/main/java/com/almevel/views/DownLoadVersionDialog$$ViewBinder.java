/*
 * Fills the update dialog's message and two button fields from its inflated layout, and unbind
 * nulls the same three fields.
 */
package com.almevel.views;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class DownLoadVersionDialog$$ViewBinder<T extends DownLoadVersionDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The message field is bound to version_message_tv rather than an id named message, so the
    // layout must contain that id.
    view = finder.findRequiredView(source, R.id.version_message_tv, "field 'message'");
    target.message = finder.castView(view, R.id.version_message_tv, "field 'message'");
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn'");
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view = finder.findRequiredView(source, R.id.right_btn, "field 'right_btn'");
    target.right_btn = finder.castView(view, R.id.right_btn, "field 'right_btn'");
  }

  @Override public void unbind(T target) {
    target.message = null;
    target.left_btn = null;
    target.right_btn = null;
  }
}
