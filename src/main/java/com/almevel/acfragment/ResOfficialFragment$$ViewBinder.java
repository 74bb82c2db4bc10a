/*
 * Connects ResOfficialFragment's five annotated view fields, the type and sort choosers, the
 * pull-to-refresh list, and the empty view and its text, to layout views by id, casting each to
 * the field's type. findRequiredView fails when an id is absent. No click listeners are attached.
 */
package com.almevel.acfragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;
import com.almevel.views.ResChooseMostView;
import com.almevel.views.ResChooseTypeView;

public class ResOfficialFragment$$ViewBinder<T extends ResOfficialFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.res_official_type_tv, "field 'resTypeTv'");
    target.resTypeTv = (ResChooseTypeView)finder.castView(view, R.id.res_official_type_tv, "field 'resTypeTv'");
    view = finder.findRequiredView(source, R.id.res_official_select_tv, "field 'resSelectTv'");
    target.resSelectTv = (ResChooseMostView)finder.castView(view, R.id.res_official_select_tv, "field 'resSelectTv'");
    view = finder.findRequiredView(source, R.id.res_official_lv, "field 'mListView'");
    target.mListView = (PullToRefreshListView)finder.castView(view, R.id.res_official_lv, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = (RelativeLayout)finder.castView(view, R.id.empty, "field 'mEmpty'");
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'empty_tv'");
    target.empty_tv = (TextView)finder.castView(view, R.id.empty_tv, "field 'empty_tv'");
  }

  /**
   * Nulls exactly the fields set in bind, so any use of them after unbind needs a new bind first.
   */
  @Override public void unbind(T target) {
    target.resTypeTv = null;
    target.resSelectTv = null;
    target.mListView = null;
    target.mEmpty = null;
    target.empty_tv = null;
  }
}
