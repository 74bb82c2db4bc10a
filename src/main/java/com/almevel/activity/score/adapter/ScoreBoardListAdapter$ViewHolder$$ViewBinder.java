/*
 * Binds the four TextViews of a score board row holder to views in a row layout and releases them
 * again. ButterKnife.bind on a ViewHolder reaches bind, which looks each id up under source, fails
 * when a view is absent, and casts it to the field's type; unbind clears the same four fields.
 */
package com.almevel.activity.score.adapter;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ScoreBoardListAdapter$ViewHolder$$ViewBinder<T extends ScoreBoardListAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.score_board_no_tv = finder.castView(finder.findRequiredView(source, R.id.score_board_no_tv,
                "field 'score_board_no_tv'"), R.id.score_board_no_tv, "field 'score_board_no_tv'");
        target.score_board_name_tv = finder.castView(finder.findRequiredView(source, R.id.score_board_name_tv,
                "field 'score_board_name_tv'"), R.id.score_board_name_tv, "field 'score_board_name_tv'");
        target.score_board_school_tv = finder.castView(finder.findRequiredView(source, R.id.score_board_school_tv,
                "field 'score_board_school_tv'"), R.id.score_board_school_tv, "field 'score_board_school_tv'");
        target.score_board_score_tv = finder.castView(finder.findRequiredView(source, R.id.score_board_score_tv,
                "field 'score_board_score_tv'"), R.id.score_board_score_tv, "field 'score_board_score_tv'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row's views; the views
        // themselves are not touched.
        target.score_board_no_tv = null;
        target.score_board_name_tv = null;
        target.score_board_school_tv = null;
        target.score_board_score_tv = null;
    }
}
