/*
 * Connects the row views of the official resource list to the fields of
 * ResOfficialAdapter.ViewHolder through ButterKnife. bind finds each view by id in the row and
 * casts it to the field's type, and unbind sets the same nine fields back to null.
 */
package com.almevel.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ResOfficialAdapter$ViewHolder$$ViewBinder<T extends ResOfficialAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, naming the quoted field, when the row lacks an id, so every id listed
   * must exist in the row the adapter inflates. castView then converts the view to the declared
   * field type, such as RatingBar for stars.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.res_official_type_name_tv, "field 'typeNameTv'");
    target.typeNameTv = finder.castView(view, R.id.res_official_type_name_tv, "field 'typeNameTv'");
    view = finder.findRequiredView(source, R.id.res_official_resname_tv, "field 'resnameTv'");
    target.resnameTv = finder.castView(view, R.id.res_official_resname_tv, "field 'resnameTv'");
    view = finder.findRequiredView(source, R.id.res_official_type_iv, "field 'typeIv'");
    target.typeIv = finder.castView(view, R.id.res_official_type_iv, "field 'typeIv'");
    view = finder.findRequiredView(source, R.id.official_good_iv, "field 'goodIv'");
    target.goodIv = finder.castView(view, R.id.official_good_iv, "field 'goodIv'");
    view = finder.findRequiredView(source, R.id.res_official_date_tv, "field 'dateTv'");
    target.dateTv = finder.castView(view, R.id.res_official_date_tv, "field 'dateTv'");
    view = finder.findRequiredView(source, R.id.res_official_collection_tv, "field 'favoriteTv'");
    target.favoriteTv = finder.castView(view, R.id.res_official_collection_tv, "field 'favoriteTv'");
    view = finder.findRequiredView(source, R.id.res_official_like_tv, "field 'likeTv'");
    target.likeTv = finder.castView(view, R.id.res_official_like_tv, "field 'likeTv'");
    view = finder.findRequiredView(source, R.id.res_official_stars, "field 'stars'");
    target.stars = finder.castView(view, R.id.res_official_stars, "field 'stars'");
    view = finder.findRequiredView(source, R.id.res_official_comment_tv, "field 'commentTv'");
    target.commentTv = finder.castView(view, R.id.res_official_comment_tv, "field 'commentTv'");
  }

  /**
   * Releases all nine references set in bind so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.typeNameTv = null;
    target.resnameTv = null;
    target.typeIv = null;
    target.goodIv = null;
    target.dateTv = null;
    target.favoriteTv = null;
    target.likeTv = null;
    target.stars = null;
    target.commentTv = null;
  }
}
