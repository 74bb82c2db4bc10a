/*
 * Connects the student-details screen's layout to its activity. bind finds the pager and
 * share-button views by id, stores them in the activity's package-private fields and sends
 * share-button clicks to the activity's onClick; unbind clears those fields again. Because it
 * writes those fields directly, it has to sit in the activity's package.
 */
package com.almevel.activity.opentask.teacher;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class OpenTaskTeacherLookStudentsDetailsActivity$$ViewBinder<T extends OpenTaskTeacherLookStudentsDetailsActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.open_task_tea_look_stu_vp, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.open_task_tea_look_stu_vp, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.textbtn, "field 'shareTv' and method 'onClick'");
    target.shareTv = finder.castView(view, R.id.textbtn, "field 'shareTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    // Setting both references to null leaves the activity holding no views from its layout.
    target.mViewPager = null;
    target.shareTv = null;
  }
}
