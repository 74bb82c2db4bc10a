/*
 * Binds and releases the view fields of AnalyRankFragment for ButterKnife. bind looks up thirteen
 * views by resource id in the inflated layout, casts each to its field's declared type and assigns
 * it to the target. unbind sets the same thirteen fields back to null. The fragment's
 * ButterKnife.bind and ButterKnife.unbind calls drive these two methods, and its network callback
 * relies on a nulled field to tell that the view is gone.
 */
package com.almevel.acfragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.su.zhaorui.R;

/**
 * The type parameter T lets one binder serve AnalyRankFragment and any subclass, because every
 * assignment goes through fields declared on AnalyRankFragment.
 */
public class AnalyRankFragment$$ViewBinder<T extends AnalyRankFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required. If the layout lacks the id, findRequiredView fails, and the
        // quoted field description goes into that error. castView fails in the same way when the
        // view is not of the field's type.
        view = finder.findRequiredView(source, R.id.chart_rank, "field 'chart_rank'");
        target.chart_rank = (PieChart) finder.castView(view, R.id.chart_rank, "field 'chart_rank'");
        view = finder.findRequiredView(source, R.id.tv_learning_target, "field 'mTvLearningTarget'");
        target.mTvLearningTarget = (TextView) finder.castView(view, R.id.tv_learning_target, "field 'mTvLearningTarget'");
        view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
        target.empty = (RelativeLayout) finder.castView(view, R.id.empty, "field 'empty'");
        view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
        target.tvComment = (TextView) finder.castView(view, R.id.tv_comment, "field 'tvComment'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
        target.tvCount = (TextView) finder.castView(view, R.id.tv_count, "field 'tvCount'");
        view = finder.findRequiredView(source, R.id.tv_submit_rate, "field 'tvSubmitRate'");
        target.tvSubmitRate = (TextView) finder.castView(view, R.id.tv_submit_rate, "field 'tvSubmitRate'");
        view = finder.findRequiredView(source, R.id.tv_score_rate, "field 'tvScoreRate'");
        target.tvScoreRate = (TextView) finder.castView(view, R.id.tv_score_rate, "field 'tvScoreRate'");
        view = finder.findRequiredView(source, R.id.class_rate, "field 'classRate'");
        target.classRate = (TextView) finder.castView(view, R.id.class_rate, "field 'classRate'");
        view = finder.findRequiredView(source, R.id.tv_class_rank, "field 'tvClassRank'");
        target.tvClassRank = (TextView) finder.castView(view, R.id.tv_class_rank, "field 'tvClassRank'");
        view = finder.findRequiredView(source, R.id.tv_trend, "field 'tvTrend'");
        target.tvTrend = (TextView) finder.castView(view, R.id.tv_trend, "field 'tvTrend'");
        view = finder.findRequiredView(source, R.id.lin2, "field 'lin2'");
        target.lin2 = (LinearLayout) finder.castView(view, R.id.lin2, "field 'lin2'");
        view = finder.findRequiredView(source, R.id.lin, "field 'lin'");
        target.lin = (LinearLayout) finder.castView(view, R.id.lin, "field 'lin'");
        view = finder.findRequiredView(source, R.id.lin1, "field 'lin1'");
        target.lin1 = (LinearLayout) finder.castView(view, R.id.lin1, "field 'lin1'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field releases the views once the fragment's view is destroyed. lin
        // becoming null here is what stops a late statistics response from touching the layout.
        target.chart_rank = null;
        target.mTvLearningTarget = null;
        target.empty = null;
        target.tvComment = null;
        target.tvCount = null;
        target.tvSubmitRate = null;
        target.tvScoreRate = null;
        target.classRate = null;
        target.tvClassRank = null;
        target.tvTrend = null;
        target.lin2 = null;
        target.lin = null;
        target.lin1 = null;
    }
}
