/*
 * Connects TaskListStudentDetailActivity to its layout. bind looks up each annotated field's view
 * by resource id in the source and assigns it to the target, and unbind clears the same fields
 * again. Every lookup uses findRequiredView, so a layout missing one of these ids fails during
 * binding instead of leaving a null field. The submit button and the question-count text also get
 * click listeners that forward to the activity's onClick, which tells them apart by view id.
 */
package com.almevel.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.PieChart;
import com.su.zhaorui.R;

/**
 * Generic over T so bind and unbind can write the activity's fields directly, without casting the
 * target.
 */
public class TaskListStudentDetailActivity$$ViewBinder<T extends TaskListStudentDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    /**
     * Finder abstracts where views are searched, and source is the object searched: the activity
     * itself when onCreate calls ButterKnife.bind(this). The quoted string in each call names the
     * field in the error raised if the id is absent or the view cannot be cast to the field's
     * type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Holds the looked-up view for the two bindings that need it twice: once for the cast into
        // the field and once to attach a listener.
        View view;
        target.expiredText = finder.castView((View) finder.findRequiredView(source, R.id.expired_text, "field 'expiredText'"), R.id.expired_text, "field 'expiredText'");
        target.memoTv = finder.castView((View) finder.findRequiredView(source, R.id.memo_tv, "field 'memoTv'"), R.id.memo_tv, "field 'memoTv'");
        target.resContentLayout = finder.castView((View) finder.findRequiredView(source, R.id.res_content_layout, "field 'resContentLayout'"), R.id.res_content_layout, "field 'resContentLayout'");
        target.rightLayout = finder.castView((View) finder.findRequiredView(source, R.id.right_layout, "field 'rightLayout'"), R.id.right_layout, "field 'rightLayout'");
        // Submit is both a field and an onClick target, so its description names both. The
        // debouncing listener ignores further clicks until the first has been handled, so a quick
        // double tap forwards only one click.
        view = (View) finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
        target.submit = finder.castView(view, R.id.submit, "field 'submit'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Same pattern as submit: tv_count forwards to the same onClick, where the view id decides
        // which preview position opens.
        view = (View) finder.findRequiredView(source, R.id.tv_count, "field 'tvCount' and method 'onClick'");
        target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.menuBack = finder.castView((View) finder.findRequiredView(source, R.id.menu_back, "field 'menuBack'"), R.id.menu_back, "field 'menuBack'");
        target.tvVertical = finder.castView((View) finder.findRequiredView(source, R.id.tv_vertical, "field 'tvVertical'"), R.id.tv_vertical, "field 'tvVertical'");
        target.title = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.btn3 = finder.castView((View) finder.findRequiredView(source, R.id.btn3, "field 'btn3'"), R.id.btn3, "field 'btn3'");
        target.btn2 = finder.castView((View) finder.findRequiredView(source, R.id.btn2, "field 'btn2'"), R.id.btn2, "field 'btn2'");
        target.btn1 = finder.castView((View) finder.findRequiredView(source, R.id.btn1, "field 'btn1'"), R.id.btn1, "field 'btn1'");
        target.ewmBt = finder.castView((View) finder.findRequiredView(source, R.id.ewm_bt, "field 'ewmBt'"), R.id.ewm_bt, "field 'ewmBt'");
        target.add = finder.castView((View) finder.findRequiredView(source, R.id.add, "field 'add'"), R.id.add, "field 'add'");
        target.textbtn = finder.castView((View) finder.findRequiredView(source, R.id.textbtn, "field 'textbtn'"), R.id.textbtn, "field 'textbtn'");
        target.lin = finder.castView((View) finder.findRequiredView(source, R.id.lin, "field 'lin'"), R.id.lin, "field 'lin'");
        target.backView = finder.castView((View) finder.findRequiredView(source, R.id.back_view, "field 'backView'"), R.id.back_view, "field 'backView'");
        target.titleBar = finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
        target.gridViewLayout = finder.castView((View) finder.findRequiredView(source, R.id.gridView_layout, "field 'gridViewLayout'"), R.id.gridView_layout, "field 'gridViewLayout'");
        target.resLayout = finder.castView((View) finder.findRequiredView(source, R.id.res_layout, "field 'resLayout'"), R.id.res_layout, "field 'resLayout'");
        target.chartView = finder.castView((View) finder.findRequiredView(source, R.id.chart_view, "field 'chartView'"), R.id.chart_view, "field 'chartView'");
        target.memoLayout = finder.castView((View) finder.findRequiredView(source, R.id.memo_layout, "field 'memoLayout'"), R.id.memo_layout, "field 'memoLayout'");
        target.exerciseLayout = finder.castView((View) finder.findRequiredView(source, R.id.exercise_layout, "field 'exerciseLayout'"), R.id.exercise_layout, "field 'exerciseLayout'");
    }

    /**
     * Only the field references are cleared; the listeners stay on the views. Every field set in
     * bind is nulled here, so a field added to one method must be added to the other.
     */
    @Override
    public void unbind(T target) {
        target.expiredText = null;
        target.memoTv = null;
        target.resContentLayout = null;
        target.rightLayout = null;
        target.submit = null;
        target.tvCount = null;
        target.menuBack = null;
        target.tvVertical = null;
        target.title = null;
        target.btn3 = null;
        target.btn2 = null;
        target.btn1 = null;
        target.ewmBt = null;
        target.add = null;
        target.textbtn = null;
        target.lin = null;
        target.backView = null;
        target.titleBar = null;
        target.gridViewLayout = null;
        target.resLayout = null;
        target.chartView = null;
        target.memoLayout = null;
        target.exerciseLayout = null;
    }
}
