/*
 * Binds the avatar, user name, date, rating bar and text of a resource comment row onto a
 * ResCommentAdapter.ViewHolder, and clears them on unbind.
 */
package com.almevel.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ResCommentAdapter$ViewHolder$$ViewBinder<T extends ResCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each of the five ids must exist in source; findRequiredView throws otherwise, and castView
   * converts the view to the field's type, such as the project's RatingBar for rb.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headView, "field 'headView'");
    target.headView = finder.castView(view, R.id.headView, "field 'headView'");
    view = finder.findRequiredView(source, R.id.res_comment_user_name_tv, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.res_comment_user_name_tv, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.res_comment_date_tv, "field 'dateTv'");
    target.dateTv = finder.castView(view, R.id.res_comment_date_tv, "field 'dateTv'");
    view = finder.findRequiredView(source, R.id.res_comment_rb, "field 'rb'");
    target.rb = finder.castView(view, R.id.res_comment_rb, "field 'rb'");
    view = finder.findRequiredView(source, R.id.user_comment_content, "field 'content'");
    target.content = finder.castView(view, R.id.user_comment_content, "field 'content'");
  }

  /**
   * Nulls all five fields so the holder drops its references to the row's views.
   */
  @Override public void unbind(T target) {
    target.headView = null;
    target.userNameTv = null;
    target.dateTv = null;
    target.rb = null;
    target.content = null;
  }
}
