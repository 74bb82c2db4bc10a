/*
 * When bind runs, the required content frame is put into the activity's mContent field, and
 * ButterKnife fails if the layout lacks that view. unbind clears the field again.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ProblemAnalyActivity$$ViewBinder<T extends ProblemAnalyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
  }

  @Override public void unbind(T target) {
    target.mContent = null;
  }
}
