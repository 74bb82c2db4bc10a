/*
 * Binds the chart and tvTeaNum fields of a TeaLookExerciseAdapter row holder. Each view is looked
 * up by id in the row passed as source and cast to its field's type, PieChart for chart, and a
 * missing view fails with a message naming the field. unbind nulls both fields.
 */
package com.almevel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.su.zhaorui.R;

public class TeaLookExerciseAdapter$ViewHolder$$ViewBinder<T extends TeaLookExerciseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chart_tea_oper, "field 'chart'");
    target.chart = finder.castView(view, R.id.chart_tea_oper, "field 'chart'");
    view = finder.findRequiredView(source, R.id.tv_tea_num, "field 'tvTeaNum'");
    target.tvTeaNum = finder.castView(view, R.id.tv_tea_num, "field 'tvTeaNum'");
  }

  @Override public void unbind(T target) {
    target.chart = null;
    target.tvTeaNum = null;
  }
}
