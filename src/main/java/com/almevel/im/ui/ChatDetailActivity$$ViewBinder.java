/*
 * ButterKnife view binder for ChatDetailActivity that puts the required noTalking_tv view into the
 * target's noTalkingTv field on bind and sets it back to null on unbind.
 */
package com.almevel.im.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ChatDetailActivity$$ViewBinder<T extends ChatDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.noTalking_tv, "field 'noTalkingTv'");
    target.noTalkingTv = finder.castView(view, R.id.noTalking_tv, "field 'noTalkingTv'");
  }

  @Override public void unbind(T target) {
    target.noTalkingTv = null;
  }
}
