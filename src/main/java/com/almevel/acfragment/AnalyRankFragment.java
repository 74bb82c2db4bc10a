/*
 * Shows one student's class statistics for a subject: exercise count, submit and correct rates,
 * class rank, score trend, the top student, and a ring chart of the beyond rate. requestStatistics
 * builds the query from the shared ResourceId and the logged-in user. On success it stores the
 * parsed StudentClassStatistics, then showStatistics fills the text views and updatePieChart draws
 * the chart. A fetch starts on the first view creation, from setResource when the fragment is
 * attached, and from loadData when the activity's book has changed. Views are bound in
 * onCreateView and unbound in onDestroyView, so the callback checks a bound field before updating.
 */
package com.almevel.acfragment;

import android.network.StringResponseHandler;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.su.zhaorui.R;
import com.almevel.activity.MyApplication;
import com.almevel.activity.StudentAnalysisActivity;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResourceId;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.StudentClassStatistics;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.SortTreeMap;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 学生班级统计
 */
public class AnalyRankFragment extends BaseFragment {

    private View rootView;

    @Bind(R.id.chart_rank)
    PieChart chart_rank;
    @Bind(R.id.class_rate)
    TextView classRate;
    int initialValue = 10;
    @Bind(R.id.tv_learning_target)
    TextView mTvLearningTarget;
    private StudentClassStatistics classStatistics;
    @Bind(R.id.empty)
    RelativeLayout empty;
    @Bind(R.id.tv_comment)
    TextView tvComment;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.tv_submit_rate)
    TextView tvSubmitRate;
    @Bind(R.id.tv_score_rate)
    TextView tvScoreRate;
    @Bind(R.id.tv_class_rank)
    TextView tvClassRank;
    @Bind(R.id.tv_trend)
    TextView tvTrend;

    @Bind(R.id.lin)
    LinearLayout lin;
    @Bind(R.id.lin1)
    LinearLayout lin1;
    @Bind(R.id.lin2)
    LinearLayout lin2;
    //需要传递的参数
    private ResourceId resourceId;
    /**
     * Set after the first view creation so that recreating the view does not start another
     * request.
     */
    private boolean dataLoaded = false;

    /**
     * 学生的班级日常得分统计的接口
     */
    private void requestStatistics() {
        if (resourceId != null) {
            TreeMap<String, String> map = new SortTreeMap<>();

            map.put("subjectId", resourceId.getSubjectId());
            // The student's first class is used. With no classes, an empty classId is sent rather
            // than leaving the key out.
            if (!ListUtils.isEmpty(MyApplication.getUser(getActivity()).getStudentInfo().getClasses())) {
                map.put("classId", MyApplication.getUser(getActivity()).getStudentInfo().getClasses().get(0).getClassId());
            } else {
                map.put("classId", "");
            }
            map.put("studentId", MyApplication.getUser(getActivity()).getUid());
            map.put("studyYear", resourceId.getStudyYear());
            map.put("studyPeriod", resourceId.getStudyPeriod());
            map.put("isWholeBook", resourceId.getIsWholeBook());
            map.put("bookId", resourceId.getBookId());

            StringResponseHandler responseHandler = new StringResponseHandler(getActivity()) {
                @Override
                protected void onBusinessSuccess(ResponseResult responseResult) {
                    super.onBusinessSuccess(responseResult);
                    // The result is stored even when the view is gone. lin is null once
                    // ButterKnife.unbind has run, so the early return skips view updates after
                    // onDestroyView or after detachment.
                    classStatistics = JsonUtils.fromJson(responseResult.getResult(), StudentClassStatistics.class);
                    if (lin == null || getActivity() == null) {
                        return;
                    }
                    showStatistics();
                    updatePieChart();
                }
            };

            ApiRequests.getClassStatistics(getActivity(), map, responseHandler);
        }
    }

    private void showStatistics() {
        // A missing result, or one without a studentId, counts as no data: the empty layout is
        // shown and the statistics block is hidden.
        if (classStatistics == null || TextUtils.isEmpty(classStatistics.getStudentId())) {
            empty.setVisibility(View.VISIBLE);
            lin.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);
            lin.setVisibility(View.VISIBLE);
            tvCount.setText(classStatistics.getExeCount() + "");
            // Blank rate strings display as 0%, and a blank score trend displays as 不变.
            tvSubmitRate.setText(TextUtils.isEmpty(classStatistics.getSubmitRate()) ? "0%" : classStatistics.getSubmitRate());
            tvScoreRate.setText(TextUtils.isEmpty(classStatistics.getPersonCorrectRate()) ? "0%" : classStatistics.getPersonCorrectRate());
            classRate.setText(TextUtils.isEmpty(classStatistics.getClassCorrectRate()) ? "0%" : classStatistics.getClassCorrectRate());
            tvClassRank.setText(classStatistics.getScoreRank() + "");
            tvTrend.setText(TextUtils.isEmpty(classStatistics.getScoreRate()) ? "不变" : classStatistics.getScoreRate());
            if (TextUtils.isEmpty(classStatistics.getStudyKing())) {
                mTvLearningTarget.setText("本科目作业所有学生得分率都为0，无学霸");
            } else {
                // The top student's name is HTML-escaped before it goes inside the font tag, so
                // characters such as < in the name show as text instead of markup.
                mTvLearningTarget.setText(Html.fromHtml("本科的学霸是 <font color='#ffbb33'>" + TextUtils.htmlEncode(classStatistics.getStudyKing()) + "</font>,多和他请教一下吧!"));
            }
        }
    }

    private void updatePieChart() {
        int x = 0;
        try {
            // The beyond rate arrives as a percent string: "73.5%" becomes 73.5, and the int cast
            // truncates it to 73. A missing or unparsable value, including a null classStatistics,
            // is caught and leaves x at 0.
            x = (int) Float.parseFloat(classStatistics.getBeyondRate().replace("%", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Entry> yVals = new ArrayList<>();

        xVals.add("");
        xVals.add("");

        // The two slices always total 100, with x drawn in blue_progress and the remainder in
        // light_gray2. For example, x = 73 gives slices of 73 and 27.
        yVals.add(new Entry(x, 0));
        yVals.add(new Entry((100 - x), 1));

        PieDataSet dataSet = new PieDataSet(yVals, "");
        dataSet.setSliceSpace(0);
        dataSet.setDrawValues(false);
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getActivity().getResources().getColor(R.color.blue_progress));
        colors.add(getActivity().getResources().getColor(R.color.light_gray2));
        dataSet.setColors(colors);
        PieData data = new PieData(xVals, dataSet);

        chart_rank.setHoleColorTransparent(true);
        chart_rank.setHoleRadius(80);
        chart_rank.setTransparentCircleRadius(0);
        chart_rank.setDescription("");
        chart_rank.setDrawCenterText(true);
        // Values 51 to 79 give 继续加油! and 0 to 50 give 还需努力!. Everything else, such as 80, 100 or a
        // negative value, gives 你真棒!.
        if (x > 50 && x < 80) {
            this.tvComment.setText("继续加油!");
        } else if (x >= 0 && x <= 50) {
            this.tvComment.setText("还需努力!");
        } else {
            this.tvComment.setText("你真棒!");
        }
        chart_rank.setCenterText(x + "%");
        chart_rank.setCenterTextColor(getActivity().getResources().getColor(R.color.bluejeff));
        chart_rank.setCenterTextSize(12);
        chart_rank.setDrawHoleEnabled(true);
        chart_rank.setRotationAngle(90);
        chart_rank.setRotationEnabled(true);
        chart_rank.setUsePercentValues(false);
        chart_rank.setDrawSliceText(false);
        chart_rank.setData(data);
        chart_rank.getLegend().setEnabled(false);
        chart_rank.animateXY(1000, 1000);
    }

    /**
     * Refetches only when a resource is already held and its bookId differs from the one the
     * StudentAnalysisActivity now holds. With no resource yet it does nothing, leaving the first
     * load to onViewCreated.
     */
    @Override
    public void loadData() {
        //加载数据
        if (resourceId != null && !resourceId.getBookId().equals(((StudentAnalysisActivity) getActivity()).resourceId.getBookId())) {
            resourceId = ((StudentAnalysisActivity) getActivity()).resourceId;
            requestStatistics();
        }
    }

    @Override
    public void setResource(ResourceId resourceId) {
        this.resourceId = resourceId;
        // The resource is always stored, but the request waits until the fragment is attached to
        // an activity.
        if (getActivity() != null) {
            requestStatistics();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is kept across view destruction and reused. ButterKnife binding is
        // still redone on every call because onDestroyView unbinds.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_analy_rank, null);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (!dataLoaded) {
            super.onViewCreated(view, savedInstanceState);
            {
                // The first time only, the resource is read from the hosting activity, and this
                // cast requires that host to be a StudentAnalysisActivity.
                this.resourceId = ((StudentAnalysisActivity) getActivity()).resourceId;
                requestStatistics();
                dataLoaded = true;
            }
        }
    }


}
