/*
 * Binds the task detail screen's views to the fields of an EClassTaskDetailActivity. bind looks up
 * each required view in source by id, casts it to the field's type and assigns it, and also
 * attaches the click handler for the question-count label. unbind clears the same nine fields
 * again.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.PieChart;
import com.su.zhaorui.R;

public class EClassTaskDetailActivity$$ViewBinder<T extends EClassTaskDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted field description when an id is absent from the
     * layout, so every one of these views must exist in the inflated screen.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.memo_text, "field 'memoText'");
        target.memoText = finder.castView(view, R.id.memo_text, "field 'memoText'");
        view = finder.findRequiredView(source, R.id.memo_layout, "field 'memoLayout'");
        target.memoLayout = finder.castView(view, R.id.memo_layout, "field 'memoLayout'");
        view = finder.findRequiredView(source, R.id.resListView, "field 'resListView'");
        target.resListView = finder.castView(view, R.id.resListView, "field 'resListView'");
        view = finder.findRequiredView(source, R.id.resLayouot, "field 'resLayouot'");
        target.resLayouot = finder.castView(view, R.id.resLayouot, "field 'resLayouot'");
        view = finder.findRequiredView(source, R.id.exercisesContent, "field 'exercisesContent'");
        target.exercisesContent = finder.castView(view, R.id.exercisesContent, "field 'exercisesContent'");
        view = finder.findRequiredView(source, R.id.exerciseLayouot, "field 'exerciseLayouot'");
        target.exerciseLayouot = finder.castView(view, R.id.exerciseLayouot, "field 'exerciseLayouot'");
        view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
        target.submit = finder.castView(view, R.id.submit, "field 'submit'");
        // The description names both the field and onClick because this one view serves two
        // bindings.
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount' and method 'onClick'");
        target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
        // The debouncing listener collapses rapid repeated taps into one call, so a double tap
        // opens the preview only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.chart_view, "field 'chartView'");
        target.chartView = finder.castView(view, R.id.chart_view, "field 'chartView'");
    }

    /**
     * Only the field references are cleared; the click listener set on tv_count stays on the view.
     */
    @Override public void unbind(T target) {
        target.memoText = null;
        target.memoLayout = null;
        target.resListView = null;
        target.resLayouot = null;
        target.exercisesContent = null;
        target.exerciseLayouot = null;
        target.submit = null;
        target.tvCount = null;
        target.chartView = null;
    }
}
