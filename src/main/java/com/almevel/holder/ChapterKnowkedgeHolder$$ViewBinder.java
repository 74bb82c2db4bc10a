/*
 * Connects the three views of a chapter list item to the fields of a ChapterKnowkedgeHolder, and
 * clears them again.
 */
package com.almevel.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ChapterKnowkedgeHolder$$ViewBinder<T extends com.almevel.holder.ChapterKnowkedgeHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each id is looked up with findRequiredView, which fails with the quoted field description if
     * the layout lacks it, then cast to the field's declared type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_capter_num, "field 'mTvCapterNum'");
        target.mTvCapterNum = finder.castView(view, R.id.tv_capter_num, "field 'mTvCapterNum'");
        view = finder.findRequiredView(source, R.id.tv_chapter_score, "field 'mTvChapterScore'");
        target.mTvChapterScore = finder.castView(view, R.id.tv_chapter_score, "field 'mTvChapterScore'");
        view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
        target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    }

    /**
     * Nulls the same three fields so the holder no longer refers to the views.
     */
    @Override
    public void unbind(T target) {
        target.mTvCapterNum = null;
        target.mTvChapterScore = null;
        target.checkbox = null;
    }
}
