/*
 * Wires the views of the analysis-detail screen into an AnalyDetailActivity and releases them
 * again. bind looks up each required view by its layout id in the given source, casts it to the
 * type of the matching field and stores it on the target. unbind sets the same fields back to
 * null. bind has to run after the layout is set and before any field is read, and unbind clears
 * every field that bind assigned.
 */
package com.almevel.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.su.zhaorui.R;
import com.almevel.views.EbagGridView;

/**
 * T must be AnalyDetailActivity or a subclass, so this code can write the activity's
 * package-private fields directly from the same package. A private field there could not be set
 * this way.
 */
public class AnalyDetailActivity$$ViewBinder<T extends com.almevel.activity.AnalyDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view with findRequiredView, then passes it through
   * castView, whose generic return takes the type of the field it is assigned to. A layout view of
   * another class therefore fails at this step rather than later. The quoted text names the field,
   * so a missing id or a failed cast can be reported against that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries each view from the find step to the
    // cast step.
    View view;
    view = finder.findRequiredView(source, R.id.menu_back, "field 'menuBack'");
    target.menuBack = finder.castView(view, R.id.menu_back, "field 'menuBack'");
    view = finder.findRequiredView(source, R.id.tv_vertical, "field 'tvVertical'");
    target.tvVertical = finder.castView(view, R.id.tv_vertical, "field 'tvVertical'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.btn3, "field 'btn3'");
    target.btn3 = finder.castView(view, R.id.btn3, "field 'btn3'");
    view = finder.findRequiredView(source, R.id.btn2, "field 'btn2'");
    target.btn2 = finder.castView(view, R.id.btn2, "field 'btn2'");
    view = finder.findRequiredView(source, R.id.btn1, "field 'btn1'");
    target.btn1 = finder.castView(view, R.id.btn1, "field 'btn1'");
    view = finder.findRequiredView(source, R.id.ewm_bt, "field 'ewmBt'");
    target.ewmBt = finder.castView(view, R.id.ewm_bt, "field 'ewmBt'");
    view = finder.findRequiredView(source, R.id.add, "field 'add'");
    target.add = finder.castView(view, R.id.add, "field 'add'");
    view = finder.findRequiredView(source, R.id.textbtn, "field 'textbtn'");
    target.textbtn = finder.castView(view, R.id.textbtn, "field 'textbtn'");
    view = finder.findRequiredView(source, R.id.lin, "field 'lin'");
    target.lin = finder.castView(view, R.id.lin, "field 'lin'");
    view = finder.findRequiredView(source, R.id.back_view, "field 'backView'");
    target.backView = finder.castView(view, R.id.back_view, "field 'backView'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.btn_answer_look, "field 'btn_answer_look'");
    target.btn_answer_look = finder.castView(view, R.id.btn_answer_look, "field 'btn_answer_look'");
    view = finder.findRequiredView(source, R.id.btn_answer_rank, "field 'btn_answer_rank'");
    target.btn_answer_rank = finder.castView(view, R.id.btn_answer_rank, "field 'btn_answer_rank'");
    view = finder.findRequiredView(source, R.id.tv01, "field 'tv01'");
    target.tv01 = finder.castView(view, R.id.tv01, "field 'tv01'");
    // Here the layout id and the field name differ: tv02 fills myCorrectRateTv. The same holds
    // below for tv04, tv31, tv12, tv22, tv23 and stu_analy_scroll_view, so searching by id will
    // not turn up the field name.
    view = finder.findRequiredView(source, R.id.tv02, "field 'myCorrectRateTv'");
    target.myCorrectRateTv = finder.castView(view, R.id.tv02, "field 'myCorrectRateTv'");
    view = finder.findRequiredView(source, R.id.tv03, "field 'tv03'");
    target.tv03 = finder.castView(view, R.id.tv03, "field 'tv03'");
    view = finder.findRequiredView(source, R.id.tv04, "field 'homeworkDetailTv'");
    target.homeworkDetailTv = finder.castView(view, R.id.tv04, "field 'homeworkDetailTv'");
    view = finder.findRequiredView(source, R.id.tv30, "field 'tv30'");
    target.tv30 = finder.castView(view, R.id.tv30, "field 'tv30'");
    view = finder.findRequiredView(source, R.id.tv31, "field 'classCorrectRateTv'");
    target.classCorrectRateTv = finder.castView(view, R.id.tv31, "field 'classCorrectRateTv'");
    view = finder.findRequiredView(source, R.id.tv11, "field 'tv11'");
    target.tv11 = finder.castView(view, R.id.tv11, "field 'tv11'");
    view = finder.findRequiredView(source, R.id.tv12, "field 'scoreRankTv'");
    target.scoreRankTv = finder.castView(view, R.id.tv12, "field 'scoreRankTv'");
    view = finder.findRequiredView(source, R.id.see_rank_class, "field 'see_rank_class'");
    target.see_rank_class = finder.castView(view, R.id.see_rank_class, "field 'see_rank_class'");
    view = finder.findRequiredView(source, R.id.tv21, "field 'tv21'");
    target.tv21 = finder.castView(view, R.id.tv21, "field 'tv21'");
    view = finder.findRequiredView(source, R.id.tv22, "field 'myUsedTimeTv'");
    target.myUsedTimeTv = finder.castView(view, R.id.tv22, "field 'myUsedTimeTv'");
    view = finder.findRequiredView(source, R.id.tv23, "field 'classUsedTimeTv'");
    target.classUsedTimeTv = finder.castView(view, R.id.tv23, "field 'classUsedTimeTv'");
    view = finder.findRequiredView(source, R.id.tv24, "field 'tv24'");
    target.tv24 = finder.castView(view, R.id.tv24, "field 'tv24'");
    view = finder.findRequiredView(source, R.id.layout_detail_above, "field 'layoutDetailAbove'");
    target.layoutDetailAbove = finder.castView(view, R.id.layout_detail_above, "field 'layoutDetailAbove'");
    view = finder.findRequiredView(source, R.id.layout_detail_middle, "field 'layoutDetailMiddle'");
    target.layoutDetailMiddle = finder.castView(view, R.id.layout_detail_middle, "field 'layoutDetailMiddle'");
    // The two charts and the grid bound here stay empty widgets until the activity's chart setup
    // methods fill them after its data request succeeds.
    view = finder.findRequiredView(source, R.id.barchart, "field 'barchart'");
    target.barchart = finder.castView(view, R.id.barchart, "field 'barchart'");
    view = finder.findRequiredView(source, R.id.chart_oper, "field 'chartOper'");
    target.chartOper = finder.castView(view, R.id.chart_oper, "field 'chartOper'");
    view = finder.findRequiredView(source, R.id.legend_grid, "field 'legend_grid'");
    target.legend_grid = finder.castView(view, R.id.legend_grid, "field 'legend_grid'");
    // The activity later scrolls this view to a fixed offset once loading has finished.
    view = finder.findRequiredView(source, R.id.stu_analy_scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.stu_analy_scroll_view, "field 'mScrollView'");
  }

  /**
   * Dropping each reference lets the views, and the layout behind them, be released even while the
   * activity object lives on. Any field read after this call is null.
   */
  @Override public void unbind(T target) {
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
    target.btn_answer_look = null;
    target.btn_answer_rank = null;
    target.tv01 = null;
    target.myCorrectRateTv = null;
    target.tv03 = null;
    target.homeworkDetailTv = null;
    target.tv30 = null;
    target.classCorrectRateTv = null;
    target.tv11 = null;
    target.scoreRankTv = null;
    target.see_rank_class = null;
    target.tv21 = null;
    target.myUsedTimeTv = null;
    target.classUsedTimeTv = null;
    target.tv24 = null;
    target.layoutDetailAbove = null;
    target.layoutDetailMiddle = null;
    target.barchart = null;
    target.chartOper = null;
    target.legend_grid = null;
    target.mScrollView = null;
  }
}
