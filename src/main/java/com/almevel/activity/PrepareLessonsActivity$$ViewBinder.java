/*
 * Looks up each required view in the source by id, casts it into the matching field of the target
 * activity, and sends the add button's clicks to the target's onClick. Unbind nulls those same
 * fields so the activity stops holding the views.
 */
package com.almevel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class PrepareLessonsActivity$$ViewBinder<T extends PrepareLessonsActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_lessons, "field 'mLessonsListView'");
    target.mLessonsListView = finder.castView(view, R.id.lv_lessons, "field 'mLessonsListView'");
    view = finder.findRequiredView(source, R.id.pres_lessons_dir_view, "field 'mDirView'");
    target.mDirView = finder.castView(view, R.id.pres_lessons_dir_view, "field 'mDirView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
    // The description names both the field and the click method, so an error for a missing view
    // reports both uses of this id.
    view = finder.findRequiredView(source, R.id.add, "field 'mAdd' and method 'onClick'");
    target.mAdd = finder.castView(view, R.id.add, "field 'mAdd'");
    // The debouncing wrapper stops rapid repeat taps from each reaching target.onClick, so one
    // burst of taps does not open several input dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'mEmptyTv'");
    target.mEmptyTv = finder.castView(view, R.id.empty_tv, "field 'mEmptyTv'");
  }

  @Override public void unbind(T target) {
    target.mLessonsListView = null;
    target.mDirView = null;
    target.mEmpty = null;
    target.mAdd = null;
    target.mEmptyTv = null;
  }
}
