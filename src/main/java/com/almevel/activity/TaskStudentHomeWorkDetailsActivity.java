/*
 * Shows one student's homework for a task: the resources they were given with their status and,
 * when the task has an exercise package, their answers with a ring chart of the score rate.
 * onCreate reads serialized task details from the intent and, if they are present, fires two
 * independent signed requests. loadResources fills the resource list through showResources.
 * loadExercises sorts the returned questions, scores them in updateScoreSummary, draws the result
 * with renderScoreChart and builds the numbered question pager. allResources and exercisesPageInfo
 * are shared with ResPreviewActivity, which both the list and the pager open, and a section whose
 * request fails or returns nothing is hidden.
 */
package com.almevel.activity;

import android.content.Context;
import android.content.Intent;
import android.network.StringResponseHandler;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.su.zhaorui.R;
import com.almevel.adapter.TaskStudentHomeWorkDetailsAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.DataBean;
import com.almevel.entity.DataBeans;
import com.almevel.entity.ExercisesPageInfo;
import com.almevel.entity.ResQuestionListBean;
import com.almevel.entity.ResourseInfo;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.TaskTeacherModelDetails;
import com.almevel.pager.NumberPager;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.RequestSigner;
import com.almevel.views.EbagListView;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskStudentHomeWorkDetailsActivity extends BaseViewActivity {

    @Bind(R.id.resource_gv)
    EbagListView resource_gv;
    @Bind(R.id.student_content_fl)
    FrameLayout student_content_fl;
    @Bind(R.id.content)
    ScrollView content;
    @Bind(R.id.lin_ll)
    LinearLayout lin;
    @Bind(R.id.exercise_content)
    LinearLayout exercise_content;
    @Bind(R.id.chart)
    PieChart chart;// 环形图
    @Bind(R.id.res_layout)
    LinearLayout resLayout;
    @Bind(R.id.exerciseLayout)
    LinearLayout exerciseLayout;
    /**
     * Stays null until the exercise request returns at least one question, so a preview opened
     * earlier receives null.
     */
    ExercisesPageInfo exercisesPageInfo;
    private Context context;
    private TaskTeacherModelDetails taskDetails;
    /**
     * Holds only the resources shown in the list and is cleared at the start of each showResources
     * call.
     */
    private List<DataBean> resources = new ArrayList<>();
    /**
     * Holds every resource, including exercise-package entries, and is handed to
     * ResPreviewActivity as the full preview sequence; list positions in resources are translated
     * into indices here.
     */
    private List<DataBean> allResources = new ArrayList<>();

    private TaskStudentHomeWorkDetailsAdapter resourceAdapter;
    private int pageIndex = 0;
    private NumberPager exerciseView;//练习视图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_student_home_work_details);
        ButterKnife.bind(this);
        showBackButton(true);
        this.context = this;
        // Null when the launcher passed no "details" extra; both content sections are then hidden
        // and no request is made.
        taskDetails = (TaskTeacherModelDetails)getIntent().getSerializableExtra("details") ;
        if (taskDetails==null){//没有传教学内容详情
            hideContentLayouts();
            setTitleText("作业详情");
        }else{//有传教学内容详情
            if (TextUtils.isEmpty(taskDetails.getStudentName())){
                setTitleText("作业详情");
            }else {
                setTitleText("作业详情-" + taskDetails.getStudentName());
            }
            loadResources();
            // A package id of "0", an empty one or null means there are no exercises, so the
            // exercise section is hidden without a request.
            if (!"0".equals(taskDetails.getPackageId())&& !TextUtils.isEmpty(taskDetails.getPackageId())) {
                loadExercises();
            }
            else
                exerciseLayout.setVisibility(View.GONE);
        }
    }

    private void loadExercises() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("taskId", taskDetails.getTaskId());
        paramsMap.put("packageId", taskDetails.getPackageId());
        paramsMap.put("studentId", taskDetails.getStudentId());
        // This request shows a loading dialog while it runs; the resource request does not.
        StringResponseHandler responseHandler = new StringResponseHandler(this, Loading.show(null,context,"正在加载...")){
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                List<ResQuestionListBean> resQuestionListBeanList =JsonUtils.parseJsonArray(responseResult.getResult(), ResQuestionListBean.class);
                // A null parse result or an empty list hides the exercise section.
                if (resQuestionListBeanList!=null && resQuestionListBeanList.size()>0){
                    // Questions are ordered by number before the page info is built, so the pager
                    // shows them in that order.
                    sortQuestions(resQuestionListBeanList);
                    exercise_content.setVisibility(View.VISIBLE);
                    exerciseLayout.setVisibility(View.VISIBLE);
                    exercisesPageInfo = new ExercisesPageInfo();
                    exercisesPageInfo.setResQuestionList(resQuestionListBeanList);
                    // updateScoreSummary must run after exercisesPageInfo is set, because it reads
                    // the question list from it.
                    updateScoreSummary(); //更新分数
                    setupExerciseView(); //设置视图
                } else{
                    exerciseLayout.setVisibility(View.GONE);
                }
           }


            @Override
            protected void onRequestFailed() {
                super.onRequestFailed();
                exerciseLayout.setVisibility(View.GONE);
            }
        };
        ApiRequests.getStudentAnswer(this, RequestSigner.signParams(paramsMap), responseHandler);
    }


    /**
     * Copies any extras from the given intent, such as the serialized "details" read in onCreate,
     * onto a new intent for this activity.
     */
    public static void launch(Context context, Intent extras) {
        Intent intent = new Intent(context, TaskStudentHomeWorkDetailsActivity.class);
        if (extras != null)
            intent.putExtras(extras);
        context.startActivity(intent);



    }

    /**
     * 更新环状图
     */
    private void renderScoreChart(PieChart chart, float rate, boolean needToModify) {
        // Draws two slices, rate and 100 - rate, out of 100. For a rate of 77.77, the first slice
        // is 77.77 in green and the second 22.23 in red. When needToModify is set, the rate
        // becomes 100, leaving an empty second slice and a fully blue ring labeled 待批改.
        if (needToModify){
            rate = 100;    //如果需要批改，整个圆环显示为同一种颜色
        }

        chart.setVisibility(View.VISIBLE);

        ArrayList<String> xValues = new ArrayList<>();
        ArrayList<Entry> yValues = new ArrayList<>();

        // Slice 0 always holds the rate and slice 1 the remainder; the colors below are added in
        // the same order.
        for (int i = 0; i < 2; i++) {

            xValues.add("");

            if (i == 0) {
                yValues.add(new Entry(rate, i));
            } else if (i == 1) {
                yValues.add(new Entry(100 - rate, i));
            }
        }

        PieDataSet pieChartData = new PieDataSet(yValues, "");
        pieChartData.setSliceSpace(0);
        pieChartData.setDrawValues(false);    //去除外围注释

        ArrayList<Integer> colors = new ArrayList<>();

        if (needToModify) {
            colors.add(context.getResources().getColor(R.color.blue_56));
            colors.add(context.getResources().getColor(R.color.blue_56));

            chart.setCenterTextColor(context.getResources().getColor(R.color.blue_56));
            chart.setCenterText("待批改");
        } else if (rate == 0) {
            chart.setCenterTextColor(context.getResources().getColor(R.color.reds));
            colors.add(context.getResources().getColor(R.color.btn_green_noraml));
            colors.add(context.getResources().getColor(R.color.reds));
            // The center text comes from the correct-rate string in taskDetails, not from the rate
            // argument, so a rate the launcher already supplied is shown instead of the computed
            // one.
            chart.setCenterText(taskDetails.getCorrectRate() + "\n得分率");
        } else {
            chart.setCenterTextColor(context.getResources().getColor(R.color.black_54));
            colors.add(context.getResources().getColor(R.color.btn_green_noraml));
            colors.add(context.getResources().getColor(R.color.reds));
            chart.setCenterText(taskDetails.getCorrectRate() + "\n得分率");
        }

        pieChartData.setColors(colors);
        PieData pieData = new PieData(xValues, pieChartData);

        // 圆盘透明度
        chart.setHoleColorTransparent(true);
        // 设置圆环的大小
        chart.setHoleRadius(92f);
        chart.setTransparentCircleRadius(0f);
        chart.setDescription("");
        // 显示中间文字
        chart.setDrawCenterText(true);
        // 是否绘制饼状图中间的圆
        chart.setDrawHoleEnabled(true);

        chart.setRotationAngle(90f);
        // 是否许可旋转(enables rotation of the chart by touch)
        chart.setRotationEnabled(true);
        chart.setUsePercentValues(false);
        //去除注释
        chart.setDrawSliceText(false);
        //不可点击
        chart.setTouchEnabled(false);
        // 设置数据
        chart.setData(pieData);

        Legend mLegend = chart.getLegend();

        // 隐藏图例
        mLegend.setEnabled(false);

        // 设置动画
        chart.animateXY(1000, 1000);
    }


    private void showResources(List<DataBeans> resourcesList) {
        resources.clear();
        // An item without embedded resource info gets a DataBean built from its own name,
        // category, type and status, so every item has info afterwards.
        for (DataBeans item : resourcesList) {

            if (item.getResourceInfo() == null) {
                DataBean bean = new DataBean();
                bean.setName(item.getResourceName());
                bean.setCategory(item.getCategory());
                bean.setFileType(item.getResourceType());
                bean.setStatus(item.getStatus());//更新状态
                item.setResourceInfo(bean);
            }
            // Status is copied from the item in every case, overriding any status the embedded
            // info carried.
            item.getResourceInfo().setStatus(item.getStatus());
            //C007类资源不在列表中显示，只加入全部资源
            if (ResourseInfo.EXERCISEPACHEG.equals(item.getCategory()))
                allResources.add(item.getResourceInfo());
            else {
                resources.add(item.getResourceInfo());
                allResources.add(item.getResourceInfo());
            }
        }


           resourceAdapter = new TaskStudentHomeWorkDetailsAdapter(this, resources);


        // A list with nothing to display hides the section, even though loadResources has just
        // made it visible.
        if (resources.isEmpty())
            resLayout.setVisibility(View.GONE);

        resource_gv.setAdapter(resourceAdapter);
        // A click maps the list position to the index of the first equal element in allResources,
        // because the preview walks the full sequence including exercise-package entries. The
        // shared exercisesPageInfo is passed along.
        resource_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The clicked item is looked up in allResources to get its index there.
                ResPreviewActivity.startWithPosition(context,allResources.indexOf(resources.get(position)),0, allResources, 0, exercisesPageInfo);

            }

        });

    }

    private void loadResources() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("taskId", taskDetails.getTaskId());
        paramsMap.put("packageId", taskDetails.getPackageId());
        paramsMap.put("studentId", taskDetails.getStudentId());
        StringResponseHandler responseHandler = new StringResponseHandler(this){
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                List<DataBeans> list = JsonUtils.parseJsonArray(responseResult.getResult(), DataBeans.class);

                // Makes the list and its section visible before filling them; showResources may
                // hide the section again.
                resource_gv.setVisibility(View.VISIBLE);
                resLayout.setVisibility(View.VISIBLE);
                showResources(list);
            }


            @Override
            protected void onRequestFailed() {
                super.onRequestFailed();
                // Failure hides only the resource section; the exercise section is handled by its
                // own request.
                resLayout.setVisibility(View.GONE);
            }
        };

        ApiRequests.getStudentResourceStatus(this, RequestSigner.signParams(paramsMap), responseHandler);
    }

    private void sortQuestions(List<ResQuestionListBean> questions) {
        Collections.sort(questions, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareQuestionNum((ResQuestionListBean) lhs, (ResQuestionListBean) rhs);
            }

            // Question numbers are parsed as integers, so "10" sorts after "9" rather than before
            // it as string order would. A negative result puts lhs first.
            private int compareQuestionNum(ResQuestionListBean lhs, ResQuestionListBean rhs) {
                int lhsQuestionNum = Integer.parseInt(lhs.getQuestionNum());
                int rhsQuestionNum = Integer.parseInt(rhs.getQuestionNum());
                return lhsQuestionNum - rhsQuestionNum;
            }
        });
    }

    /**
     * Puts the pager's view into student_content_fl. Selecting a question opens the preview at the
     * last index of allResources with the question's position, and only when allResources is
     * non-empty.
     */
    private void setupExerciseView() {
        exerciseView = new NumberPager(context, exercisesPageInfo) {
            @Override
            public void onQuestionSelected(int position) {
            super.onQuestionSelected(position);
            if (!ListUtils.isEmpty(allResources)) {
                LogUtil.logDebug("-------");
                ResPreviewActivity.startWithName(context, taskDetails.getStudentName(), allResources.size() - 1, position, allResources, 0, exercisesPageInfo);
            }
            }

        };
        student_content_fl.addView(exerciseView.getView());
    }

    private void updateScoreSummary() {

        List<ResQuestionListBean> questions = exercisesPageInfo.getResQuestionList();
        boolean needToModify = false;
        float score = 0, totalScore = 0;
        // Sums earned and possible points over all questions; a single answer equal to 待批阅 marks
        // the whole task as awaiting grading.
        for (int i = 0; i < questions.size(); i++) {
            boolean questionNeedToModify = "待批阅".equals(questions.get(i).getStudentAnswer());
            if (questionNeedToModify) {
                needToModify = true;
            }
            score+=questions.get(i).getStudentScore();
            totalScore+=questions.get(i).getScoreTotal();
        }

        // Truncates the percentage to two decimals. With 7 of 9 points, 7*100/9 is 77.777...,
        // times 100 gives 7777.7, the cast gives 7777, and dividing by 100 gives 77.77.
        float correctRate = ((int)((score*100/totalScore )* 100) )/ ((float) 100);
        // Float division by zero yields NaN or infinity instead of throwing, so a zero total is
        // reset to 0 after the division.
        if (totalScore==0)
            correctRate = 0;
        // A correct rate already present in the task details is kept; the computed one, for
        // example "77.77%", fills in only when that rate is empty.
        if (TextUtils.isEmpty(taskDetails.getCorrectRate())){
            taskDetails.setCorrectRate(correctRate + "%");
        }

        renderScoreChart(chart, correctRate, needToModify);
        lin.setVisibility(View.VISIBLE);

    }
    /**
     * Used when no task details were passed, so neither section appears with empty content.
     */
    private void hideContentLayouts(){

        resLayout.setVisibility(View.GONE);
        exerciseLayout.setVisibility(View.GONE);
    }
}
