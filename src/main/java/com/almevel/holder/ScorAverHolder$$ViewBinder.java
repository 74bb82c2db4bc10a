/*
 * Binds a ScorAverHolder to its row. bind resolves the required image, description and number
 * views by id, casts each one to its declared field type and assigns it to the holder. unbind
 * resets those three fields to null so the holder drops the views.
 */
package com.almevel.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ScorAverHolder$$ViewBinder<T extends ScorAverHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_scor_aver, "field 'mIvScorAver'");
    target.mIvScorAver = finder.castView(view, R.id.iv_scor_aver, "field 'mIvScorAver'");
    view = finder.findRequiredView(source, R.id.tv_score_desc, "field 'mTvScoreDesc'");
    target.mTvScoreDesc = finder.castView(view, R.id.tv_score_desc, "field 'mTvScoreDesc'");
    view = finder.findRequiredView(source, R.id.tv_score_num, "field 'mTvScoreNum'");
    target.mTvScoreNum = finder.castView(view, R.id.tv_score_num, "field 'mTvScoreNum'");
  }

  @Override public void unbind(T target) {
    target.mIvScorAver = null;
    target.mTvScoreDesc = null;
    target.mTvScoreNum = null;
  }
}
