/*
 * Shows one student's score analysis for a task and lets the user open the homework details or the
 * class ranking. start packs five id strings into the launching intent, and onCreate binds the
 * views, reads those ids back and sends them as a signed request. The success callback parses the
 * reply into AnalyDetailInfo and places two fragments into the frame layouts. It then fills the
 * rate, rank and time texts and draws a bar chart of score bands and a pie chart of knowledge
 * points. setupPieChart stores the labels and colours that LegendAdapter later reads to fill the
 * legend grid.
 */
package com.almevel.activity;

import android.content.Context;
import android.content.Intent;
import android.network.StringResponseHandler;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.su.zhaorui.R;
import com.almevel.acfragment.KonwledgeFragment;
import com.almevel.acfragment.ScoreATopicFragment;
import com.almevel.api.ApiRequests;
import com.almevel.entity.AnalyDetailInfo;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.TaskTeacherModel;
import com.almevel.entity.TaskTeacherModelDetails;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.almevel.views.EbagGridView;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

public class AnalyDetailActivity extends BaseViewActivity implements View.OnClickListener {
    @Bind(R.id.menu_back)
    ImageButton menuBack;
    @Bind(R.id.tv_vertical)
    TextView tvVertical;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.btn3)
    ImageButton btn3;
    @Bind(R.id.btn2)
    ImageButton btn2;
    @Bind(R.id.btn1)
    ImageButton btn1;
    @Bind(R.id.ewm_bt)
    ImageButton ewmBt;
    @Bind(R.id.add)
    ImageButton add;
    @Bind(R.id.textbtn)
    TextView textbtn;
    @Bind(R.id.lin)
    LinearLayout lin;
    @Bind(R.id.back_view)
    RelativeLayout backView;
    @Bind(R.id.title_bar)
    Toolbar titleBar;
    @Bind(R.id.btn_answer_look)
    Button btn_answer_look;
    @Bind(R.id.btn_answer_rank)
    Button btn_answer_rank;
    @Bind(R.id.tv01)
    TextView tv01;
    @Bind(R.id.tv02)
    TextView myCorrectRateTv;
    @Bind(R.id.tv03)
    TextView tv03;
    @Bind(R.id.tv04)
    TextView homeworkDetailTv;
    @Bind(R.id.tv30)
    TextView tv30;
    @Bind(R.id.tv31)
    TextView classCorrectRateTv;
    @Bind(R.id.tv11)
    TextView tv11;
    @Bind(R.id.tv12)
    TextView scoreRankTv;
    @Bind(R.id.see_rank_class)
    TextView see_rank_class;
    @Bind(R.id.tv21)
    TextView tv21;
    @Bind(R.id.tv22)
    TextView myUsedTimeTv;
    @Bind(R.id.tv23)
    TextView classUsedTimeTv;
    @Bind(R.id.tv24)
    TextView tv24;
    @Bind(R.id.layout_detail_above)
    FrameLayout layoutDetailAbove;
    @Bind(R.id.layout_detail_middle)
    FrameLayout layoutDetailMiddle;
    @Bind(R.id.barchart)
    BarChart barchart;
    @Bind(R.id.chart_oper)
    PieChart chartOper;
    @Bind(R.id.legend_grid)
    EbagGridView legend_grid;
    @Bind(R.id.stu_analy_scroll_view)
    ScrollView mScrollView;


    /**
     * Uses the base activity's helpers to show the back button and the screen title; onCreate
     * calls it after the data request has been started.
     */
    private void setupToolbar() {
        showBackButton(true);
        setTitleText("分析详情");
    }

    /**
     * These ids are read from the launching intent in onCreate and sent unchanged as request
     * parameters. Each is null when the intent lacks that extra, since getStringExtra returns null
     * for a missing key.
     */
    String subjectId;
    String classId;
    String studentId;
    String packageId;
    String taskId;


    /**
     * The extra keys written here are the ones onCreate reads back, so renaming a key on one side
     * only leaves that field null.
     */
    public static void start(Context context, String subjectId, String classId, String studentId, String packageId, String taskId) {
        Intent starter = new Intent(context, AnalyDetailActivity.class);
        starter.putExtra("subjectId", subjectId);
        starter.putExtra("classId", classId);
        starter.putExtra("studentId", studentId);
        starter.putExtra("packageId", packageId);
        starter.putExtra("taskId", taskId);
        context.startActivity(starter);
    }


    /**
     * ButterKnife.bind must come after setContentView, so the views exist. It must also come
     * before loadAnalyDetail and bindListeners, which both use the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analy_detail);
        ButterKnife.bind(this);
        subjectId = getIntent().getStringExtra("subjectId");
        classId = getIntent().getStringExtra("classId");
        studentId = getIntent().getStringExtra("studentId");
        packageId = getIntent().getStringExtra("packageId");
        taskId = getIntent().getStringExtra("taskId");
        loadAnalyDetail();
        setupToolbar();
        bindListeners();

    }


    /**
     * Builds the five-bar histogram of how many students fall in each score band. Only the first
     * element of scoreStudentNumDetail is read, and each band adds two of its ten counts: ONE=2
     * and TWO=3 give the 0%~20% bar a height of 5. When ListUtils.isEmpty reports the list empty,
     * all five bars stay at 0 but are still drawn.
     */
    private void setupBarChart(BarChart chart, List<AnalyDetailInfo.ScoreStudentNumDetailBean> scoreStudentNumDetail) {
        XAxis xAxis = chart.getXAxis();
        YAxis leftAxis = chart.getAxisLeft();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineWidth(1);
        leftAxis.setAxisLineWidth(1);
        leftAxis.setStartAtZero(true);
        chart.setDrawGridBackground(false);
        chart.getAxisRight().setEnabled(false);

        // Left-axis labels are cut to whole numbers and zero is left blank, so 0 and also 0.5
        // (truncated to 0) show nothing while 3.0 shows 3.
        chart.getAxisLeft().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int v = (int) value;
                if (v == 0) {
                    return "";
                }
                return v + "";
            }
        });
        barchart.setDescriptionPosition(50f, 0f);
        chart.setDescriptionColor(getResources().getColor(R.color.red));
        chart.setNoDataTextDescription("暂无数据");
        chart.zoom(0f, 1f, 0, 0);
        // The x labels and the entries below share positions 0 to 4, so each BarEntry's second
        // argument must stay equal to the index of its label.
        ArrayList<String> xValues = new ArrayList<String>();
        xValues.add("0%~20%");
        xValues.add("21%~40%");
        xValues.add("41%~60%");
        xValues.add("61%~80%");
        xValues.add("81%~100%");
        ArrayList<BarEntry> yValues = new ArrayList<>();
        int value1 = 0;
        int value2 = 0;
        int value3 = 0;
        int value4 = 0;
        int value5 = 0;
        if (!ListUtils.isEmpty(scoreStudentNumDetail)) {
            value1 = scoreStudentNumDetail.get(0).getONE() + scoreStudentNumDetail.get(0).getTWO();
            value2 = scoreStudentNumDetail.get(0).getTHREE() + scoreStudentNumDetail.get(0).getFOUR();
            value3 = scoreStudentNumDetail.get(0).getFIVE() + scoreStudentNumDetail.get(0).getSIX();
            value4 = scoreStudentNumDetail.get(0).getSEVEN() + scoreStudentNumDetail.get(0).getEIGHT();
            value5 = scoreStudentNumDetail.get(0).getNINE() + scoreStudentNumDetail.get(0).getTEN();
        }
        //create value
        BarEntry entry1 = new BarEntry(value1, 0);
        BarEntry entry2 = new BarEntry(value2, 1);
        BarEntry entry3 = new BarEntry(value3, 2);
        BarEntry entry4 = new BarEntry(value4, 3);
        BarEntry entry5 = new BarEntry(value5, 4);
        yValues.add(entry1);
        yValues.add(entry2);
        yValues.add(entry3);
        yValues.add(entry4);
        yValues.add(entry5);
        BarDataSet set = new BarDataSet(yValues, "频率图");
        set.setBarSpacePercent(60f);
        set.setColor(getResources().getColor(R.color.blue_progress));
        set.setDrawValues(true);
        // Bar tops show a whole head count, e.g. 7.0 becomes 7人.
        set.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int v = (int) value;
                return v + "人";
            }
        });

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set);
        BarData data = new BarData(xValues, dataSets);
        // The single data set needs no legend, so it is hidden. animateY then animates the bars
        // rising over one second once the data is set.
        chart.getLegend().setEnabled(false);
        chart.setData(data);
        chart.animateY(1000);
    }

    /**
     * legend
     */
    List<String> legendLabels = new ArrayList<>();
    /**
     * These two lists are shared with LegendAdapter. setupPieChart replaces both, and the adapter
     * reads these fields each time it is asked rather than keeping copies.
     */
    ArrayList<Integer> legendColors = new ArrayList<>();


    /**
     * Draws each knowledge point's share of all points and fills the legend grid. A null list only
     * sets the no-data text and returns, leaving the legend lists and the grid untouched.
     * Otherwise each share is its pointTotal divided by the sum of all totals: totals 3 and 1 give
     * a sum of 4, shares 0.75 and 0.25, and labels 75% and 25%. The percentage is truncated, so
     * 2/3 shows as 66%.
     */
    private void setupPieChart(TaskTeacherModel model, PieChart chart, final List<AnalyDetailInfo.GetKnowledgeStructureInfoBean> getKnowledgeStructureInfo) {
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Entry> yVals1 = new ArrayList<>();
        List<Float> data = new ArrayList<>();
        List<String> legends = new ArrayList<>();
        if (getKnowledgeStructureInfo == null) {
            chart.setNoDataText("暂无数据");
            return;
        }
        float sum = 0;
        for (int i = 0; i < getKnowledgeStructureInfo.size(); i++) {
            sum += getKnowledgeStructureInfo.get(i).getPointTotal();
            legends.add(getKnowledgeStructureInfo.get(i).getKnowledgeName());
        }
        legendLabels = legends;
        for (int i = 0; i < getKnowledgeStructureInfo.size(); i++) {
            data.add(getKnowledgeStructureInfo.get(i).getPointTotal() / sum);
        }
        // Entry i gets x index i, the same position as item i of the input list, and the selection
        // listener relies on this to look up the knowledge name.
        for (int i = 0; i < getKnowledgeStructureInfo.size(); i++) {
            xVals.add((int) (data.get(i) * 100) + "%");
            yVals1.add(new Entry(data.get(i), i));
        }
        chart.setUsePercentValues(true);
        // create a dataset
        PieDataSet set1 = new PieDataSet(yVals1, "");
        set1.setValueTextColor(getResources().getColor(R.color.white));
        set1.setValueTextSize(10f);
        set1.setSliceSpace(0f);

        set1.setDrawValues(false);

        // A fixed palette of fifteen colours. It is also kept in legendColors so the grid swatch
        // at position i matches slice i, and LegendAdapter sets no swatch colour for positions
        // beyond this list.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(getResources().getColor(R.color.pieChart1));
        colors.add(getResources().getColor(R.color.pieChart2));
        colors.add(getResources().getColor(R.color.pieChart3));
        colors.add(getResources().getColor(R.color.pieChart4));
        colors.add(getResources().getColor(R.color.pieChart5));
        colors.add(getResources().getColor(R.color.pieChart6));
        colors.add(getResources().getColor(R.color.pieChart7));
        colors.add(getResources().getColor(R.color.pieChart8));
        colors.add(getResources().getColor(R.color.pieChart9));
        colors.add(getResources().getColor(R.color.pieChart10));
        colors.add(getResources().getColor(R.color.pieChart11));
        colors.add(getResources().getColor(R.color.pieChart12));
        colors.add(getResources().getColor(R.color.pieChart13));
        colors.add(getResources().getColor(R.color.pieChart14));
        colors.add(getResources().getColor(R.color.pieChart15));
        set1.setColors(colors);
        legendColors = colors;


        PieData newData = new PieData(xVals, set1);
        chart.setHoleColorTransparent(true);
        // Tapping a slice shows a toast with the name of the knowledge point at the slice's x
        // index.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                Toast.makeText(AnalyDetailActivity.this, getKnowledgeStructureInfo.get(e.getXIndex()).getKnowledgeName(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected() {

            }
        });
        chart.setHoleRadius(80f);
        chart.setTransparentCircleRadius(0f);
        chart.setHoleRadius(0f);
        chart.setDescription("");

        chart.setDrawHoleEnabled(true);

        chart.setRotationAngle(90);
        if (getKnowledgeStructureInfo.size() == 0 || getKnowledgeStructureInfo == null) {
            chart.setNoDataText("暂无数据");
        }else {
            chart.setNoDataText("数据加载中...");
        }


        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        chart.setUsePercentValues(true);
        chart.setDrawSliceText(true);
        // add data
        chart.setData(newData);

        /************************* legend ******************/
        Legend mlegend = chart.getLegend();
        // The chart's own legend is switched off and legend_grid shows the knowledge names
        // instead. Its adapter is set last, after legendLabels and legendColors hold this call's
        // values.
        mlegend.setEnabled(false);
        mlegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);
        mlegend.setXOffset(78f);
        mlegend.setLabels(legends);
        mlegend.setTextColor(getResources().getColor(R.color.black_54));
        mlegend.setTextSize(12f);
        mlegend.setXEntrySpace(10f);
        mlegend.setYEntrySpace(10f);
        /*************legend*****************************/

        chart.animateXY(1000, 1000);
        legend_grid.setAdapter(new LegendAdapter());
    }

    /**
     * Sorts the list in place by question number read as an integer, so 1, 10, 2 end up as 1, 2,
     * 10 rather than in text order. A number that Integer.parseInt cannot read throws
     * NumberFormatException out of the sort.
     */
    private void sortByQuestionNum(List<AnalyDetailInfo.QuestionScoreinfoBean> data) {
        Collections.sort(data,
                new Comparator() {
                    @Override
                    public int compare(Object lg, Object rg) {
                        return (Integer.parseInt(((AnalyDetailInfo.QuestionScoreinfoBean) lg).getQuestionNum())- Integer.parseInt(((AnalyDetailInfo.QuestionScoreinfoBean) rg).getQuestionNum()));
                    }
                });
    }

    /**
     * Only homeworkDetailTv and see_rank_class have a case in onClick.
     */
    private void bindListeners() {
        homeworkDetailTv.setOnClickListener(this);
        see_rank_class.setOnClickListener(this);
        btn_answer_look.setOnClickListener(this);
        btn_answer_rank.setOnClickListener(this);
    }

    /**
     * Collects the five ids in a SortTreeMap, passes them through RequestSigner and sends them
     * with the score-analysis request. A loading indicator from Loading.show is handed to the
     * handler. The fragment manager is held in a final local so the anonymous handler can use it.
     */
    private void loadAnalyDetail() {
        final FragmentManager manager = getSupportFragmentManager();
        TreeMap<String, String> params = new SortTreeMap();
        params.put("subjectId", subjectId);
        params.put("classId", classId);
        params.put("packageId", packageId);
        params.put("studentId", studentId);
        params.put("taskId", taskId);
        StringResponseHandler handler = new StringResponseHandler(AnalyDetailActivity.this,
                Loading.show(null, AnalyDetailActivity.this, "正在加载")) {
            // The per-question list is sorted before ScoreATopicFragment receives it. Both
            // fragment swaps use commitAllowingStateLoss, so they do not throw if the reply lands
            // after the activity's state was saved, though that change may then be lost on
            // restore.
            @Override
            protected void onBusinessSuccess(ResponseResult response) {
                super.onBusinessSuccess(response);
                analyDetailInfo = JsonUtils.fromJson(response.getResult(), AnalyDetailInfo.class);
                List<AnalyDetailInfo.QuestionScoreinfoBean> data = analyDetailInfo.getQuestionScoreinfo();
                sortByQuestionNum(data);
                ScoreATopicFragment scoreATopicFragment = new ScoreATopicFragment(data);
                KonwledgeFragment konwledgeFragment = new KonwledgeFragment(analyDetailInfo.getGetKnowledgeScoreInfo());
                manager.beginTransaction().replace(R.id.layout_detail_above, scoreATopicFragment).commitAllowingStateLoss();
                manager.beginTransaction().replace(R.id.layout_detail_middle, konwledgeFragment).commitAllowingStateLoss();
                // The texts are filled only when getMyScoreInfo is non-null. An empty rate or rank
                // is shown as 0, while both time values are shown as returned plus two spaces,
                // with the class time after a caption.
                if (analyDetailInfo.getMyScoreInfo() != null) {
                    myCorrectRateTv.setText(TextUtils.isEmpty(analyDetailInfo.getMyScoreInfo().getMyCorrectRate()) ? "0" : analyDetailInfo.getMyScoreInfo().getMyCorrectRate());
                    classCorrectRateTv.setText(TextUtils.isEmpty(analyDetailInfo.getMyScoreInfo().getClassCorrectRate()) ? "0" : analyDetailInfo.getMyScoreInfo().getClassCorrectRate());
                    scoreRankTv.setText(TextUtils.isEmpty(analyDetailInfo.getMyScoreInfo().getScoreRank()) ? "0" : analyDetailInfo.getMyScoreInfo().getScoreRank());
                    myUsedTimeTv.setText(analyDetailInfo.getMyScoreInfo().getMyUsedTime() + "  ");
                    classUsedTimeTv.setText("班级平均时间:" + analyDetailInfo.getMyScoreInfo().getClassUsedTime() + "  ");
                }
                // The charts are built after the texts, and setupPieChart receives null for its
                // model argument. The last step scrolls the view to 20 pixels from the top.
                List<AnalyDetailInfo.ScoreStudentNumDetailBean> scoreStudentNumDetailBeen = analyDetailInfo.getScoreStudentNumDetail();
                List<AnalyDetailInfo.GetKnowledgeStructureInfoBean> getKnowledgeStructureInfo = analyDetailInfo.getGetKnowledgeStructureInfo();
                setupBarChart(barchart, scoreStudentNumDetailBeen);
                setupPieChart(null, chartOper, getKnowledgeStructureInfo);
                mScrollView.smoothScrollTo(0, 20);
            }
        };
        ApiRequests.getScoreAnalysis(AnalyDetailActivity.this, RequestSigner.signParams(params), handler);
    }


    /**
     * Holds the latest parsed reply; it is assigned only in the success callback and stays null
     * until then.
     */
    AnalyDetailInfo analyDetailInfo;

    /**
     * 显示图例
     */
    public class LegendAdapter extends BaseAdapter {

        /**
         * The item count follows legendLabels, so the grid shows one row per knowledge name from
         * the latest setupPieChart call.
         */
        @Override
        public int getCount() {
            return legendLabels.size();
        }

        @Override
        public Object getItem(int position) {
            return legendLabels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a legend row only when no recycled view is passed in, and keeps its two text
         * views in a LegendViewHolder stored as the view's tag, so a reused row skips
         * findViewById. The swatch colour is set only when this position has a colour, and the
         * label comes from legendLabels at the same position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LegendViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new LegendViewHolder();
                convertView = LayoutInflater.from(AnalyDetailActivity.this).inflate(R.layout.view_legend, null);
                viewHolder.bgcText = (TextView) convertView.findViewById(R.id.bgc_text);
                viewHolder.bodyText = (TextView) convertView.findViewById(R.id.body_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (LegendViewHolder) convertView.getTag();
            }
            if (position < legendColors.size()) {
                viewHolder.bgcText.setBackgroundColor(legendColors.get(position));
            }
            viewHolder.bodyText.setText(legendLabels.get(position));
            return convertView;
        }
    }


    /**
     * Holds the swatch and label views of one legend row between getView calls.
     */
    public class LegendViewHolder {
        public TextView bgcText;
        public TextView bodyText;
    }

    /**
     * The tv04 case opens the homework details for this package and task, but takes the student id
     * from the logged-in user's uid rather than the studentId extra. The see_rank_class case opens
     * the class ranking for the class, package and task.
     */
    @Override
    public void onClick(View v) {
        TaskTeacherModelDetails item;
        switch (v.getId()) {
            case R.id.tv04:
                item = new TaskTeacherModelDetails();
                item.setPackageId(packageId);
                item.setTaskId(taskId);
                item.setStudentId(MyApplication.getUser(AnalyDetailActivity.this).getUid());
                Intent intent = new Intent();
                intent.putExtra("details", item);
                TaskStudentHomeWorkDetailsActivity.launch(AnalyDetailActivity.this, intent);
                break;
            case R.id.see_rank_class:
                ClassRankActivity.launch(AnalyDetailActivity.this, classId, packageId, taskId);
                break;
        }

    }
}
