/*
 * Shows one student's analysis: a knowledge-point list with two totals and a line chart of score
 * rate over time. onCreate reads the student name, class id and student id from the launching
 * intent and starts two signed requests. Both requests combine the resource selection held by
 * TeacherAnalysisActivity with these ids. The first response fills the list and totals; the second
 * replaces the trend list and redraws the chart. The chart is also drawn once before any data
 * arrives, with an empty list, so its axes are set up at once.
 */
package com.almevel.activity;

import android.network.ResponseHandler;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.su.zhaorui.R;
import com.almevel.adapter.KnowledgePointAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.StudentAnalysisDetail;
import com.almevel.entity.StudentTrend;
import com.almevel.utils.SortTreeMap;
import com.almevel.utils.DateUtils;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.RequestSigner;
import com.almevel.views.ListViewForScollView;
import com.zhaojin.myviews.Loading;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class PersonalHomeWorkDetailActivity extends BaseViewActivity
{

    @Bind(R.id.point_listView)
    ListViewForScollView mPointListView;
    @Bind(R.id.sv_scroll_view)
    ScrollView          mSvScrollView;
    @Bind(R.id.tv_count)
    TextView        tvCount;
    @Bind(R.id.tv_exercise_count)
    TextView        tvExerciseCount;
    @Bind(R.id.empty)
    RelativeLayout      empty;
    @Bind(R.id.chart_line)
    LineChart           mChart;

    private String studentName;
    private String            studentId;
    private String              classId;
    /**
     * Starts as an empty list, so the first drawChart call in onCreate adds no points; each
     * successful trend response replaces the whole list.
     */
    private List<StudentTrend> trends          = new ArrayList<>();
    /**
     * Stays null until the detail response is parsed; showTotals reads it and runs only after it
     * is assigned.
     */
    private StudentAnalysisDetail  analysisDetail;

    /**
     * Sends subject, book, year, period and whole-book flag from the shared selection, plus this
     * student's and class's ids; the trend request below sends the same fields except classId.
     */
    private void loadAnalysisDetail() {
        TreeMap params = new SortTreeMap();
        params.put("subjectId", TeacherAnalysisActivity.getSelectedResource().getSubjectId());
        params.put("bookId", TeacherAnalysisActivity.getSelectedResource().getBookId());
        params.put("studyYear", TeacherAnalysisActivity.getSelectedResource().getStudyYear());
        params.put("studyPeriod", TeacherAnalysisActivity.getSelectedResource().getStudyPeriod());
        params.put("isWholeBook", TeacherAnalysisActivity.getSelectedResource().getIsWholeBook());
        params.put("studentId", studentId);
        params.put("classId", classId);
        ResponseHandler stringResponseHandler = new
                ResponseHandler(this, Loading.show(null, this,  "加载中")) {
                    @Override
                    protected void onBusinessSuccess(ResponseResult result) {
                        super.onBusinessSuccess(result);
                        // The result payload is parsed into the detail object, whose list backs
                        // the adapter; setEmptyView makes the empty layout appear when that list
                        // has no items.
                        analysisDetail = JsonUtils.fromJson(result.getResult(), StudentAnalysisDetail.class);
                        KnowledgePointAdapter adapter = new KnowledgePointAdapter(analysisDetail.getList());
                        mPointListView.setAdapter(adapter);
                        mPointListView.setEmptyView(empty);
                        // Runs after analysisDetail is assigned above, since it reads the totals
                        // from it.
                        showTotals();
                    }
                };
        ApiRequests.getStudentDetail(this, RequestSigner.signParams(params), stringResponseHandler);
    }

    private void loadTrends() {
        TreeMap params = new SortTreeMap();
        params.put("subjectId", TeacherAnalysisActivity.getSelectedResource().getSubjectId());
        params.put("bookId", TeacherAnalysisActivity.getSelectedResource().getBookId());
        params.put("studyYear", TeacherAnalysisActivity.getSelectedResource().getStudyYear());
        params.put("studyPeriod", TeacherAnalysisActivity.getSelectedResource().getStudyPeriod());
        params.put("isWholeBook", TeacherAnalysisActivity.getSelectedResource().getIsWholeBook());
        params.put("studentId", studentId);
        // The handler receives the Loading indicator shown here, alongside the one shown by the
        // detail request.
        ResponseHandler stringResponseHandler = new ResponseHandler
                (this,Loading.show(null, this, "加载中")) {
                    @Override
                    protected void onBusinessSuccess(ResponseResult result) {
                        super.onBusinessSuccess(result);
                        // Replaces the list rather than adding to it, so the chart always holds
                        // only the latest response.
                        trends = JsonUtils.parseJsonArray(result.getResult(), StudentTrend.class);
                        drawChart();
                    }
                };
        ApiRequests.getScoreRateTrend(this, RequestSigner.signParams(params), stringResponseHandler);
    }

    private void setupTitle() {
        // TextUtils.isEmpty also covers a null name, for example when the intent had no "stuName"
        // extra, giving the title without the suffix.
        if (TextUtils.isEmpty(studentName)) {
            setTitleText("学生分析详情");
        } else {
            setTitleText("学生分析详情--" + studentName);
        }
        showBackButton(true);
    }

    private void showTotals() {
        // Adds a unit suffix to each total; a frequency of 3 shows as "3次".
        tvCount.setText(analysisDetail.getTotalInfo().getTotalFrequency() + "次");
        tvExerciseCount.setText(analysisDetail.getTotalInfo().getTotalExeCount() + "道");
    }

    private void drawChart() {
        // no description text
        mChart.setDescription("");
        mChart.setDescriptionTextSize(30);
        mChart.setGridBackgroundColor(Color.rgb(255, 255, 255));

        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);

        // X Axis
        XAxis xl = mChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setTextSize(10f);
        xl.setSpaceBetweenLabels(0);
        // Y Axis
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);// 标尺位置
        leftAxis.setTextSize(10f);
        // The axis is pinned to 0–100 because the plotted values are percentages; the formatter
        // casts to int, so a tick at 62.5 reads "62%".
        leftAxis.setAxisMinValue(0);// 最小值
        leftAxis.setAxisMaxValue(100);// 最大值
        leftAxis.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                return (int) value + "%";
            }
        });
        leftAxis.setStartAtZero(true);
        // Five labels spread over 0–100.
        leftAxis.setLabelCount(5);

        mChart.getAxisRight().setEnabled(false);

        // setData
        ArrayList<String> xValues = new ArrayList<>();
        ArrayList<Entry> yValues = new ArrayList<>();


        // x轴数据
        for (int i = 0; i < ListUtils.getSize(trends); i++) {
            try {
                // The raw time string is parsed with PARSE_FORMAT and re-rendered with
                // DISPLAY_FORMAT for the axis label.
                xValues.add(DateUtils.DISPLAY_FORMAT.format(DateUtils.PARSE_FORMAT.parse(trends.get(i).getTime())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The score rate arrives as text such as "85%"; stripping "%" and parsing gives 85.0,
            // which fits the 0–100 axis.
            yValues.add(new Entry(Float.parseFloat(trends.get(i).getScoreRate().replace("%","")), i));
        }
        // create a dataset and give it a type
        LineDataSet mLineDataSet = new LineDataSet(yValues, null);
        mLineDataSet.setDrawCubic(false);
        // hide the value labels on the points
        mLineDataSet.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                return "";
            }
        });
        mLineDataSet.setCubicIntensity(0.2f);
        mLineDataSet.setDrawFilled(false);
        // 是否显示圆点
        mLineDataSet.setDrawCircles(true);
        // These calls repeat the earlier cubic settings; the later values win, so the line has
        // straight segments.
        mLineDataSet.setDrawCubic(false);
        mLineDataSet.setDrawCircleHole(false);
        mLineDataSet.setCubicIntensity(0f);
        mLineDataSet.setLineWidth(2);
        mLineDataSet.setCircleSize(5f);
        mLineDataSet.setHighLightColor(Color.rgb(244, 117, 117));
        mLineDataSet.setColor(Color.rgb(244, 117, 117));

        // Pairs the x labels with the dataset; label i goes with the entry whose x index is i.
        LineData mLineData = new LineData(xValues, mLineDataSet);

        mChart.getLegend().setEnabled(false);

        // add the datasets
        mChart.setData(mLineData);

        // Animates the line upward over 800 ms on every draw, including the redraw after trends
        // arrive.
        mChart.animateY(800);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_homework_detail);
        // Must follow setContentView so the annotated views exist in the layout when they are
        // looked up.
        ButterKnife.bind(this);
        studentName = getIntent().getStringExtra("stuName");
        classId = getIntent().getStringExtra("classId");
        studentId = getIntent().getStringExtra("stuId");
        // The two requests return asynchronously, so the drawChart call between them runs with the
        // initial empty trend list and only sets up the chart.
        loadAnalysisDetail();
        setupTitle();
        drawChart();
        loadTrends();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }
}
