/*
 * Attaches a PeriodHolder to its row view. bind finds the required name, status and time views by
 * id, casts each one to its field type and assigns it. unbind nulls the same three fields.
 */
package com.almevel.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class PeriodHolder$$ViewBinder<T extends PeriodHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_less_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.tv_less_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.tv_less_status, "field 'mStatus'");
    target.mStatus = finder.castView(view, R.id.tv_less_status, "field 'mStatus'");
    view = finder.findRequiredView(source, R.id.tv_less_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.tv_less_time, "field 'mTime'");
  }

  @Override public void unbind(T target) {
    target.mName = null;
    target.mStatus = null;
    target.mTime = null;
  }
}
