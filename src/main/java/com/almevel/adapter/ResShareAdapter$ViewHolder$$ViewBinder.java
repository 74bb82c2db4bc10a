/*
 * Connects each field of a ResShareAdapter.ViewHolder to its view in a resource-share row, and
 * clears those fields again. bind looks up each of the ten ids in source through the finder, casts
 * each view to the field's type and stores it. unbind sets the same ten fields back to null, so
 * the holder no longer refers to the row's views.
 */
package com.almevel.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ResShareAdapter$ViewHolder$$ViewBinder<T extends ResShareAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, and the quoted field text names the
   * field in that error. castView then converts the view to the declared field type, so a layout
   * whose view has a different type fails here rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.res_share_resname_tv, "field 'resnameTv'");
    target.resnameTv = finder.castView(view, R.id.res_share_resname_tv, "field 'resnameTv'");
    view = finder.findRequiredView(source, R.id.res_share_type_iv, "field 'typeIv'");
    target.typeIv = finder.castView(view, R.id.res_share_type_iv, "field 'typeIv'");
    view = finder.findRequiredView(source, R.id.share_good_iv, "field 'goodIv'");
    target.goodIv = finder.castView(view, R.id.share_good_iv, "field 'goodIv'");
    view = finder.findRequiredView(source, R.id.res_share_date_tv, "field 'dateTv'");
    target.dateTv = finder.castView(view, R.id.res_share_date_tv, "field 'dateTv'");
    view = finder.findRequiredView(source, R.id.res_share_collection_tv, "field 'favoriteTv'");
    target.favoriteTv = finder.castView(view, R.id.res_share_collection_tv, "field 'favoriteTv'");
    view = finder.findRequiredView(source, R.id.res_share_like_tv, "field 'likeTv'");
    target.likeTv = finder.castView(view, R.id.res_share_like_tv, "field 'likeTv'");
    view = finder.findRequiredView(source, R.id.res_share_comment_tv, "field 'commentTv'");
    target.commentTv = finder.castView(view, R.id.res_share_comment_tv, "field 'commentTv'");
    view = finder.findRequiredView(source, R.id.res_share_stars, "field 'stars'");
    target.stars = finder.castView(view, R.id.res_share_stars, "field 'stars'");
    view = finder.findRequiredView(source, R.id.res_share_person_iv, "field 'person_iv'");
    target.person_iv = finder.castView(view, R.id.res_share_person_iv, "field 'person_iv'");
    view = finder.findRequiredView(source, R.id.res_share_create_name_tv, "field 'creatorName'");
    target.creatorName = finder.castView(view, R.id.res_share_create_name_tv, "field 'creatorName'");
  }

  /**
   * Clears exactly the fields that bind sets; a field added to bind must also be nulled here, or
   * it stays referenced after unbind.
   */
  @Override public void unbind(T target) {
    target.resnameTv = null;
    target.typeIv = null;
    target.goodIv = null;
    target.dateTv = null;
    target.favoriteTv = null;
    target.likeTv = null;
    target.commentTv = null;
    target.stars = null;
    target.person_iv = null;
    target.creatorName = null;
  }
}
