package com.almevel.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

/**
 * Binds the ranking screen's list, web view and empty-state layout from a view tree onto the
 * activity's fields. findRequiredView throws if any of the three ids is missing, and unbind sets
 * all three back to null.
 */
public class ClassRankActivity$$ViewBinder<T extends com.almevel.activity.ClassRankActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_rank_class, "field 'lv_rank_class'");
    target.lv_rank_class = finder.castView(view, R.id.lv_rank_class, "field 'lv_rank_class'");
    view = finder.findRequiredView(source, R.id.class_rank_web, "field 'classRankWeb'");
    target.classRankWeb = finder.castView(view, R.id.class_rank_web, "field 'classRankWeb'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override public void unbind(T target) {
    target.lv_rank_class = null;
    target.classRankWeb = null;
    target.empty = null;
  }
}
