/*
 * Connects TeaCreateExercisesActivity to its layout. bind looks up each required view by id, casts
 * it to the field's type and stores it on the target. For the package button, the record text and
 * the submit button, it also installs a DebouncingOnClickListener that forwards taps to
 * target.onClick. unbind clears the same eight fields, so the activity holds no view references
 * after teardown. bind must run after the content view is set, because findRequiredView fails when
 * an id is absent from the source.
 */
package com.almevel.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.astuetz.PagerSlidingTabStrip;
import com.su.zhaorui.R;

public class TeaCreateExercisesActivity$$ViewBinder<T extends com.almevel.activity.TeaCreateExercisesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the click method wired here; it only appears
    // in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.btn_exerpackage, "field 'mBtnExerpackage' and method 'onClick'");
    target.mBtnExerpackage = finder.castView(view, R.id.btn_exerpackage, "field 'mBtnExerpackage'");
    // The debouncing listener ignores a repeat click that arrives before the main thread has
    // handled the first, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.choose_count_tv, "field 'mTvChooseCount'");
    target.mTvChooseCount = finder.castView(view, R.id.choose_count_tv, "field 'mTvChooseCount'");
    view = finder.findRequiredView(source, R.id.main_tabs, "field 'mMainTabs'");
    target.mMainTabs = finder.castView(view, R.id.main_tabs, "field 'mMainTabs'");
    view = finder.findRequiredView(source, R.id.main_viewpager1, "field 'mMainViewpager'");
    target.mMainViewpager = finder.castView(view, R.id.main_viewpager1, "field 'mMainViewpager'");
    view = finder.findRequiredView(source, R.id.textbtn, "field 'recordView' and method 'onClick'");
    target.recordView = finder.castView(view, R.id.textbtn, "field 'recordView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_content_layout, "field 'selectView'");
    // selectView is declared as a plain View, so the found view is stored without a cast.
    target.selectView = view;
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_fl, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.title_fl, "field 'frameLayout'");
  }

  /**
   * Each field bound above is nulled here; a field added to bind needs a matching line in this
   * method.
   */
  @Override
  public void unbind(T target) {
    target.mBtnExerpackage = null;
    target.mTvChooseCount = null;
    target.mMainTabs = null;
    target.mMainViewpager = null;
    target.recordView = null;
    target.selectView = null;
    target.mBtnSubmit = null;
    target.frameLayout = null;
  }
}
