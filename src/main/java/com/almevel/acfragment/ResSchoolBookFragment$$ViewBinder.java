/*
 * Looks up the five views the school-book fragment needs in a source by id, casts each to its
 * field's type and stores it on the target, and unbind clears the same five fields.
 * findRequiredView fails when an id is missing, and the quoted text names the field for that
 * failure.
 */
package com.almevel.acfragment;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ResSchoolBookFragment$$ViewBinder<T extends com.almevel.acfragment.ResSchoolBookFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.res_official_type_tv, "field 'resTypeTv'");
    target.resTypeTv = finder.castView(view, R.id.res_official_type_tv, "field 'resTypeTv'");
    view = finder.findRequiredView(source, R.id.res_official_select_tv, "field 'resSelectTv'");
    target.resSelectTv = finder.castView(view, R.id.res_official_select_tv, "field 'resSelectTv'");
    view = finder.findRequiredView(source, R.id.res_official_lv, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.res_official_lv, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'empty_tv'");
    target.empty_tv = finder.castView(view, R.id.empty_tv, "field 'empty_tv'");
  }

  @Override
  public void unbind(T target) {
    // These nulls are what the fragment's response handlers test for when a reply arrives after
    // the view has been torn down.
    target.resTypeTv = null;
    target.resSelectTv = null;
    target.mListView = null;
    target.mEmpty = null;
    target.empty_tv = null;
  }
}
