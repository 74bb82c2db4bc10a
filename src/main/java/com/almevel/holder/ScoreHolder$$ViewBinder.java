/*
 * Hooks a ScoreHolder up to its row. bind finds the required rank number, student name and score
 * views by id, casts them and stores them in the holder's fields. unbind sets each of the three
 * back to null.
 */
package com.almevel.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ScoreHolder$$ViewBinder<T extends ScoreHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_stu_num, "field 'mTvStuNum'");
    target.mTvStuNum = finder.castView(view, R.id.tv_stu_num, "field 'mTvStuNum'");
    view = finder.findRequiredView(source, R.id.tv_stu_name, "field 'mTvStuName'");
    target.mTvStuName = finder.castView(view, R.id.tv_stu_name, "field 'mTvStuName'");
    view = finder.findRequiredView(source, R.id.tv_stu_score, "field 'mTvStuScore'");
    target.mTvStuScore = finder.castView(view, R.id.tv_stu_score, "field 'mTvStuScore'");
  }

  @Override public void unbind(T target) {
    target.mTvStuNum = null;
    target.mTvStuName = null;
    target.mTvStuScore = null;
  }
}
