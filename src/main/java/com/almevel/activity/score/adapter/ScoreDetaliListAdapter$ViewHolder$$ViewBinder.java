/*
 * Binds the description, score and date TextViews of a score detail row holder to views under
 * source, where a missing id makes the bind fail. unbind clears them so the holder no longer
 * references the row's views.
 */
package com.almevel.activity.score.adapter;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ScoreDetaliListAdapter$ViewHolder$$ViewBinder<T extends ScoreDetaliListAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.score_detail_des_tv = finder.castView(finder.findRequiredView(source, R.id.score_detail_des_tv,
                "field 'score_detail_des_tv'"), R.id.score_detail_des_tv, "field 'score_detail_des_tv'");
        target.score_detail_score_tv = finder.castView(finder.findRequiredView(source, R.id.score_detail_score_tv,
                "field 'score_detail_score_tv'"), R.id.score_detail_score_tv, "field 'score_detail_score_tv'");
        target.score_detail_date_tv = finder.castView(finder.findRequiredView(source, R.id.score_detail_date_tv,
                "field 'score_detail_date_tv'"), R.id.score_detail_date_tv, "field 'score_detail_date_tv'");
    }

    @Override
    public void unbind(T target) {
        // Only the holder's fields are cleared; the views themselves are left as they are.
        target.score_detail_des_tv = null;
        target.score_detail_score_tv = null;
        target.score_detail_date_tv = null;
    }
}
