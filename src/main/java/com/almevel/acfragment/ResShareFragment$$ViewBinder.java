/*
 * Looks up the five views the shared-resources fragment needs in a source by id and assigns them,
 * cast, to the target's fields; unbind sets those fields back to null. A missing id makes
 * findRequiredView fail, and the quoted text names the field for that error.
 */
package com.almevel.acfragment;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ResShareFragment$$ViewBinder<T extends com.almevel.acfragment.ResShareFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.res_share_type_tv, "field 'resTypeTv'");
    target.resTypeTv = finder.castView(view, R.id.res_share_type_tv, "field 'resTypeTv'");
    view = finder.findRequiredView(source, R.id.res_share_select_tv, "field 'resSelectTv'");
    target.resSelectTv = finder.castView(view, R.id.res_share_select_tv, "field 'resSelectTv'");
    view = finder.findRequiredView(source, R.id.res_share_lv, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.res_share_lv, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'empty_tv'");
    target.empty_tv = finder.castView(view, R.id.empty_tv, "field 'empty_tv'");
  }

  @Override
  public void unbind(T target) {
    // The fragment's response handlers check mListView for null, so clearing it here makes late
    // replies return without touching the view.
    target.resTypeTv = null;
    target.resSelectTv = null;
    target.mListView = null;
    target.mEmpty = null;
    target.empty_tv = null;
  }
}
