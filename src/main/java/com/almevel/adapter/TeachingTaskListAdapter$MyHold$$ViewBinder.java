/*
 * Binds the seven views of a teacher task-list row holder to their layout ids through
 * ButterKnife's Finder, and nulls them on unbind. findRequiredView throws when an id is absent
 * from the source view, and castView converts each view to the field's declared type, PieChart for
 * chart. The quoted field names only feed those error messages.
 */
package com.almevel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.su.zhaorui.R;

public class TeachingTaskListAdapter$MyHold$$ViewBinder<T extends TeachingTaskListAdapter.MyHold> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.time = finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
        target.timeClose = finder.castView((View) finder.findRequiredView(source, R.id.time_close, "field 'timeClose'"), R.id.time_close, "field 'timeClose'");
        target.titleTv = finder.castView((View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
        target.classes = finder.castView((View) finder.findRequiredView(source, R.id.classes, "field 'classes'"), R.id.classes, "field 'classes'");
        target.chart = finder.castView((View) finder.findRequiredView(source, R.id.chart, "field 'chart'"), R.id.chart, "field 'chart'");
        target.resTv = finder.castView((View) finder.findRequiredView(source, R.id.res_tv, "field 'resTv'"), R.id.res_tv, "field 'resTv'");
        target.memoTv = finder.castView((View) finder.findRequiredView(source, R.id.memo_tv, "field 'memoTv'"), R.id.memo_tv, "field 'memoTv'");
    }

    @Override
    public void unbind(T target) {

        // This must clear the same seven fields that bind sets, so the holder keeps no view
        // references once unbound.
        target.time = null;
        target.timeClose = null;
        target.titleTv = null;
        target.classes = null;
        target.chart = null;
        target.resTv = null;
        target.memoTv = null;
    }
}
