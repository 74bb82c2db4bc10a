/*
 * Connects the two views of an accuracy row to the holder's fields. bind looks up chart_tea_oper
 * and tv_tea_num in the source and casts each one to its field type. unbind clears both fields so
 * the holder no longer references its views.
 */
package com.almevel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.su.zhaorui.R;

public class AccuracyAdapter$AccuracyHolder$$ViewBinder<T extends AccuracyAdapter.AccuracyHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chart_tea_oper, "field 'mChartTeaOper'");
    target.mChartTeaOper = finder.castView(view, R.id.chart_tea_oper, "field 'mChartTeaOper'");
    view = finder.findRequiredView(source, R.id.tv_tea_num, "field 'mTvTeaNum'");
    target.mTvTeaNum = finder.castView(view, R.id.tv_tea_num, "field 'mTvTeaNum'");
  }

  @Override
  public void unbind(T target) {
    target.mChartTeaOper = null;
    target.mTvTeaNum = null;
  }
}
