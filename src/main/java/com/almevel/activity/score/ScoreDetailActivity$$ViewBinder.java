/*
 * Connects ScoreDetailActivity's three annotated fields to their views by id, throwing if any is
 * missing, and clears them again in unbind. No click handling is wired here: the activity attaches
 * the listener on textbtn itself after binding.
 */
package com.almevel.activity.score;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ScoreDetailActivity$$ViewBinder<T extends com.almevel.activity.score.ScoreDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textbtn, "field 'textbtn'");
    target.textbtn = finder.castView(view, R.id.textbtn, "field 'textbtn'");
    view = finder.findRequiredView(source, R.id.current_score_sum_tv, "field 'current_score_sum_tv'");
    target.current_score_sum_tv = finder.castView(view, R.id.current_score_sum_tv, "field 'current_score_sum_tv'");
    view = finder.findRequiredView(source, R.id.score_detail_listview, "field 'score_detail_listview'");
    target.score_detail_listview = finder.castView(view, R.id.score_detail_listview, "field 'score_detail_listview'");
  }

  /**
   * Nulls the same three fields that bind set.
   */
  @Override public void unbind(T target) {
    target.textbtn = null;
    target.current_score_sum_tv = null;
    target.score_detail_listview = null;
  }
}
