/*
 * Binds the four views of SelectedResActivity from the layout onto its public fields, and clears
 * them again in unbind. bind looks up each id with findRequiredView, which fails at bind time with
 * the quoted field description if the layout lacks that id, and then casts the view to the field's
 * type.
 */
package com.almevel.activity.uploadres;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.su.zhaorui.R;

public class SelectedResActivity$$ViewBinder<T extends com.almevel.activity.uploadres.SelectedResActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_res_tab, "field 'select_res_tab'");
    target.select_res_tab = finder.castView(view, R.id.select_res_tab, "field 'select_res_tab'");
    // The layout id is select_res_viewpage but the field is select_res_viewpager, so the
    // description string names the field rather than the id.
    view = finder.findRequiredView(source, R.id.select_res_viewpage, "field 'select_res_viewpager'");
    target.select_res_viewpager = finder.castView(view, R.id.select_res_viewpage, "field 'select_res_viewpager'");
    view = finder.findRequiredView(source, R.id.textbtn, "field 'mTextbtn'");
    target.mTextbtn = finder.castView(view, R.id.textbtn, "field 'mTextbtn'");
    view = finder.findRequiredView(source, R.id.upload_count_tv, "field 'upload_count_tv'");
    target.upload_count_tv = finder.castView(view, R.id.upload_count_tv, "field 'upload_count_tv'");
  }

  /**
   * After unbind the four fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.select_res_tab = null;
    target.select_res_viewpager = null;
    target.mTextbtn = null;
    target.upload_count_tv = null;
  }
}
