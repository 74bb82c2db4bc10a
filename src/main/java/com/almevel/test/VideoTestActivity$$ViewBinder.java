/*
 * ButterKnife binder for VideoTestActivity. bind looks up the player and link text views by id in
 * the given source and assigns them to the activity's fields, and unbind clears those fields
 * again.
 */
package com.almevel.test;

import android.view.View;

import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayerStandard;

import com.su.zhaorui.R;
import com.almevel.views.LinkTextView;

public class VideoTestActivity$$ViewBinder<T extends VideoTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks the id, so a
    // missing view surfaces at bind time rather than later.
    view = finder.findRequiredView(source, R.id.videoplayer, "field 'jzVideoPlayerStandard'");
    target.jzVideoPlayerStandard = finder.castView(view, R.id.videoplayer, "field 'jzVideoPlayerStandard'");
    view = finder.findRequiredView(source, R.id.linkTextView, "field 'linkTextView'");
    target.linkTextView = finder.castView(view, R.id.linkTextView, "field 'linkTextView'");
  }

  @Override public void unbind(T target) {
    target.jzVideoPlayerStandard = null;
    target.linkTextView = null;
  }
}
