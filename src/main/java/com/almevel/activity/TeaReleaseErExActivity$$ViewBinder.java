/*
 * Connects the release screen's views to its fields and clicks. bind looks up each required view
 * by id and casts it into the matching field of the target activity. It also routes the three time
 * rows and the submit button to the activity's single onClick, which tells them apart by view id.
 * unbind clears the same eight fields.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class TeaReleaseErExActivity$$ViewBinder<T extends TeaReleaseErExActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the inflated layout, and the description
    // string names the field in that error.
    view = finder.findRequiredView(source, R.id.send_time, "field 'sendTime'");
    target.sendTime = finder.castView(view, R.id.send_time, "field 'sendTime'");
    view = finder.findRequiredView(source, R.id.sendTime_layout, "field 'sendTimeLayout' and method 'onClick'");
    target.sendTimeLayout = finder.castView(view, R.id.sendTime_layout, "field 'sendTimeLayout'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been
    // dispatched, so a quick double tap opens one picker rather than two.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.onClick(view);
          }
        });
    view = finder.findRequiredView(source, R.id.open_time, "field 'openTime'");
    target.openTime = finder.castView(view, R.id.open_time, "field 'openTime'");
    view = finder.findRequiredView(source, R.id.openTime_layout, "field 'openTimeLayout' and method 'onClick'");
    target.openTimeLayout = finder.castView(view, R.id.openTime_layout, "field 'openTimeLayout'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.onClick(view);
          }
        });
    view = finder.findRequiredView(source, R.id.close_time, "field 'closeTime'");
    target.closeTime = finder.castView(view, R.id.close_time, "field 'closeTime'");
    view = finder.findRequiredView(source, R.id.closeTime_layout, "field 'closeTimeLayout' and method 'onClick'");
    target.closeTimeLayout = finder.castView(view, R.id.closeTime_layout, "field 'closeTimeLayout'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.onClick(view);
          }
        });
    view = finder.findRequiredView(source, R.id.again_hint_tv, "field 'again_hint_tv'");
    target.again_hint_tv = finder.castView(view, R.id.again_hint_tv, "field 'again_hint_tv'");
    view = finder.findRequiredView(source, R.id.hint_tv, "field 'hint_tv'");
    target.hint_tv = finder.castView(view, R.id.hint_tv, "field 'hint_tv'");
    // The submit button has no field; it is looked up only to attach the click handler.
    view = finder.findRequiredView(source, R.id.submit, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.onClick(view);
          }
        });
  }

  /**
   * Only the field references are released; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.sendTime = null;
    target.sendTimeLayout = null;
    target.openTime = null;
    target.openTimeLayout = null;
    target.closeTime = null;
    target.closeTimeLayout = null;
    target.again_hint_tv = null;
    target.hint_tv = null;
  }
}
