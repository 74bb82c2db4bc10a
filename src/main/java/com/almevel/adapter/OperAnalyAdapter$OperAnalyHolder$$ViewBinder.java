/*
 * Looks up the chart and four text views of a task analysis row and assigns them to
 * OperAnalyAdapter.OperAnalyHolder. chart_oper is cast to PieChart, and operTime, operDesc,
 * operScoring and operRange to TextView. Each id is required, so findRequiredView fails if the
 * inflated row lacks one. unbind nulls all five fields, and the holder then no longer holds the
 * row's views.
 */
package com.almevel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.su.zhaorui.R;

public class OperAnalyAdapter$OperAnalyHolder$$ViewBinder<T extends OperAnalyAdapter.OperAnalyHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chart_oper, "field 'chart_oper'");
    target.chart_oper = finder.<PieChart>castView(view, R.id.chart_oper, "field 'chart_oper'");
    // The field operTime is filled from id oper_time, and the quoted name only labels the failure
    // message.
    view = finder.findRequiredView(source, R.id.oper_time, "field 'operTime'");
    target.operTime = finder.<TextView>castView(view, R.id.oper_time, "field 'operTime'");
    view = finder.findRequiredView(source, R.id.oper_desc, "field 'operDesc'");
    target.operDesc = finder.castView(view, R.id.oper_desc, "field 'operDesc'");
    view = finder.findRequiredView(source, R.id.oper_scoring, "field 'operScoring'");
    target.operScoring = finder.castView(view, R.id.oper_scoring, "field 'operScoring'");
    view = finder.findRequiredView(source, R.id.oper_range, "field 'operRange'");
    target.operRange = finder.castView(view, R.id.oper_range, "field 'operRange'");
  }

  @Override public void unbind(T target) {
    target.chart_oper = null;
    target.operTime = null;
    target.operDesc = null;
    target.operScoring = null;
    target.operRange = null;
  }
}
