/*
 * Looks up the five views of the preview screen in the given source, stores each in the matching
 * field of the target activity, and sends clicks on the previous, next and submit controls to the
 * target's single onClick. bind must run before any of those fields are read. unbind only clears
 * the five fields and leaves the click listeners on the views.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class StudentTaskResPreviewActivity$$ViewBinder<T extends com.almevel.activity.StudentTaskResPreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in the source, so a
    // layout that lacks any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.rel, "field 'rel'");
    target.rel = finder.castView(view, R.id.rel, "field 'rel'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.last_tv, "field 'lastTv' and method 'onClick'");
    target.lastTv = finder.castView(view, R.id.last_tv, "field 'lastTv'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run once after
    // the first one, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next_tv, "field 'nextTv' and method 'onClick'");
    target.nextTv = finder.castView(view, R.id.next_tv, "field 'nextTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.start_btn, "field 'startBtn' and method 'onClick'");
    target.startBtn = finder.castView(view, R.id.start_btn, "field 'startBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rel = null;
    target.content = null;
    target.lastTv = null;
    target.nextTv = null;
    target.startBtn = null;
  }
}
