/*
 * Shows one class task to a student: its description, a list of resources, and an exercise section
 * with a question pager and a score pie chart. onCreate takes a TaskDetailModel from the intent or
 * saved state, builds the three sections, registers a local over-exercise receiver and a global
 * download receiver, then fetches per-resource status. That response updates resource statuses in
 * place, or marks the exercises done, which fetches the student's answers, redraws the chart and
 * rebuilds the pager. refreshDoneState derives allDone from the "005" statuses and shows or hides
 * the back button. allDone decides whether back press, the over-exercise broadcast and an "over"
 * onNewIntent submit the task with status "008" or return to TaskListStudentActivity.
 */
package com.almevel.activity;

import android.network.ResponseHandler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnelor.comm.ClassState;
import com.obnelor.comm.signalR.SignalrClient;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.su.zhaorui.R;
import com.almevel.adapter.EClassResListAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.DataBean;
import com.almevel.entity.DataBeans;
import com.almevel.entity.FileInfo;
import com.almevel.entity.ResQuestionListBean;
import com.almevel.entity.ResourseInfo;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.TaskDetailModel;
import com.almevel.entity.TaskStudentModel;
import com.almevel.pager.NumberPager;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.ResourceOpenUtils;
import com.zhaojin.myviews.Loading;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EClassTaskDetailActivity extends BaseViewActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.memo_text)
    TextView memoText;
    @Bind(R.id.memo_layout)
    LinearLayout memoLayout;
    @Bind(R.id.resListView)
    ListView resListView;
    @Bind(R.id.resLayouot)
    LinearLayout resLayouot;
    @Bind(R.id.exercisesContent)
    LinearLayout exercisesContent;
    @Bind(R.id.exerciseLayouot)
    LinearLayout exerciseLayouot;
    @Bind(R.id.submit)
    Button submit;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.chart_view)
    PieChart chartView;
    private OverExerciseReceiver overReceiver;
    private EClassResListAdapter resAdapter;
    private LocalBroadcastManager broadcastManager;
    private int status;
    private TaskDetailModel taskDetail;

    private NumberPager exercisePanel;

    private boolean isOver;

    /**
     * The adapter is created even for an empty list, because onResume, loadResStatus and
     * downloadReceiver call notifyDataSetChanged on it unconditionally; item clicks are wired only
     * when there is something to click.
     */
    private void setupResList() {
        resAdapter = new EClassResListAdapter(this, taskDetail.getResList(), 0x123);
        resListView.setAdapter(resAdapter);
        if (ListUtils.isEmpty(taskDetail.getResList())) {
            resLayouot.setVisibility(View.GONE);
        } else {
            resListView.setOnItemClickListener(this);
        }
    }

    /**
     * NEW_TASK lets a non-activity context start this screen; onCreate reads the model back from
     * the "task" extra.
     */
    public static void start(Context context, TaskDetailModel taskDetail) {
        Intent intent = new Intent(context, EClassTaskDetailActivity.class);
        intent.putExtra("task", taskDetail);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Draws a two-slice ring: the first slice is value and the second is 100 - value. Example: 75
     * gives slices 75 and 25 and the centre text "75.0%\n得分率" (score rate), since value is a
     * float. With haveUnread the value becomes 100 and both colours match, giving one solid ring
     * labelled "待批改" (awaiting grading).
     */
    private void setupChart(PieChart pieChart, float value, boolean haveUnread) {
        if (haveUnread) {
            value = 100;
        }
        pieChart.setVisibility(View.VISIBLE);
        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        int pieCount = 2;
        String names = "";
        // Slice labels are empty strings because slice text and the legend are both turned off
        // below.
        for (int i = 0; i < pieCount; i++) {
            xValues.add(names);
            if (i == 0) {
                yValues.add(new Entry(value, i));
            } else if (i == 1) {
                yValues.add(new Entry(100 - value, i));
            }
        }
        // 饼图数据集
        PieDataSet pieDataSet = new PieDataSet(yValues, names);
        pieDataSet.setSliceSpace(0f);// 设置个饼状图之间的距离
        pieDataSet.setDrawValues(false);
        // 饼图颜色

        ArrayList<Integer> colData = new ArrayList<>();

        if (haveUnread) {
            colData.add(context.getResources().getColor(R.color.blue_56));
            colData.add(context.getResources().getColor(R.color.blue_56));
            pieChart.setCenterTextColor(context.getResources().getColor(R.color.blue_56));
            pieChart.setCenterText("待批改");
        } else if (value == 0) {
            pieChart.setCenterTextColor(context.getResources().getColor(R.color.reds));
            colData.add(context.getResources().getColor(R.color.btn_green_noraml));
            colData.add(context.getResources().getColor(R.color.reds));
            pieChart.setCenterText(value + "%\n得分率");

        } else {
            pieChart.setCenterTextColor(context.getResources().getColor(R.color.black_54));
            colData.add(context.getResources().getColor(R.color.btn_green_noraml));
            colData.add(context.getResources().getColor(R.color.reds));
            pieChart.setCenterText(value + "%\n得分率");

        }
        pieDataSet.setColors(colData);
        // 饼图整个数据
        PieData pieData = new PieData(xValues, pieDataSet);
        pieChart.setHoleColorTransparent(true);
        // A hole radius of 92 leaves only a thin outer ring around the centre text.
        pieChart.setHoleRadius(92f);// 饼图中间圆的半径大小
        pieChart.setTransparentCircleRadius(0f);
        //不设置描述
        pieChart.setDescription("");
        pieChart.setDrawCenterText(true);
        pieChart.setDrawHoleEnabled(true);
        // 设置饼图是否可以旋转（默认为true）
        pieChart.setRotationAngle(90);
        pieChart.setRotationEnabled(true);
        // 是否展示百分比
        pieChart.setUsePercentValues(false);
        //是否绘制扇区上的文字
        pieChart.setDrawSliceText(false);
        pieChart.setTouchEnabled(false);
        // 饼图数据
        pieChart.setData(pieData);
        pieChart.getLegend().setEnabled(false); // 设置比例图.

        pieChart.animateXY(1000, 1000);
    }

    /**
     * TextUtils.isEmpty also treats a null description as empty, hiding the whole memo block.
     */
    private void setupMemo() {
        if (TextUtils.isEmpty(taskDetail.getDescribe())) {
            memoLayout.setVisibility(View.GONE);
        } else {
            memoText.setText(taskDetail.getDescribe());
        }
    }

    /**
     * Position 1 is passed for a finished task and 0 otherwise. CLEAR_TOP brings an existing list
     * activity forward and removes activities above it. The task id is recorded as the last
     * finished exercise whichever branch ran.
     */
    private void goToTaskList(boolean isOverTask) {
        Intent intent = new Intent(this, TaskListStudentActivity.class);
        if (isOverTask) {
            intent.putExtra("position", 1);
        } else {
            intent.putExtra("position", 0);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

        PreferenceStore.getInstance(context).setLastOverExerciseId(taskDetail.getTaskId());
    }

    /**
     * Hides the whole exercise section when there is no page info or no questions. Otherwise it
     * writes "共N题" (N questions in total). In status "003" only that count label shows, and
     * tapping it opens the preview through onClick; in any other status the label is hidden and a
     * fresh pager is built.
     */
    private void setupExercises() {
        if (taskDetail.getExercisesPageInfo() == null) {
            exerciseLayouot.setVisibility(View.GONE);
            return;
        }
        if (ListUtils.isEmpty(taskDetail.getExercisesPageInfo().getResQuestionList())) {
            exerciseLayouot.setVisibility(View.GONE);
            return;
        } else {
            tvCount.setText(String.format("共%s题", taskDetail.getExercisesPageInfo().getResQuestionList().size()));
        }
        if ("003".equals(taskDetail.getExercisesPageInfo().getStatus())) {
            exercisesContent.setVisibility(View.GONE);
            tvCount.setVisibility(View.VISIBLE);
            return;
        } else {
            tvCount.setVisibility(View.GONE);
        }
        exercisesContent.setVisibility(View.VISIBLE);
        // loadExercises calls this again after each answer fetch, so the old pager view is
        // detached first to keep pagers from stacking inside exercisesContent.
        if (exercisePanel != null && exercisePanel.getView().getParent() != null) {
            ((LinearLayout) exercisePanel.getView().getParent()).removeView(exercisePanel.getView());
        }
        // Choosing a question opens the preview at that position, with a task marked "005" and a
        // single exercise-package entry.
        exercisePanel = new NumberPager(context, taskDetail.getExercisesPageInfo()) {
            @Override
            public void onQuestionSelected(int position) {
                super.onQuestionSelected(position);
                TaskStudentModel task = new TaskStudentModel();
                task.setResBookDirectory("课堂练习");
                task.setStatus("005");
                task.setTaskId(taskDetail.getTaskId());
                task.setPackageId(taskDetail.getPackageId());
                task.setQuestionCount(taskDetail.getExercisesPageInfo().getResQuestionList().size());
                List<DataBean> list = new ArrayList<>();
                if (taskDetail.getExercisesPageInfo() != null) {
                    final DataBean dataBean = new DataBean();
                    dataBean.setStatus("005");
                    dataBean.setCategory(ResourseInfo.EXERCISEPACHEG);
                    list.add(dataBean);
                }
                StudentTaskResPreviewActivity.launch(EClassTaskDetailActivity.this, 0, list, taskDetail.getExercisesPageInfo(), position, task, 1);
            }
        };
        exercisesContent.addView(exercisePanel.getView());
    }


    /**
     * When something is unfinished the task is submitted, and submitTask leaves the screen on
     * success and on failure; otherwise the list opens at position 1.
     */
    private void handleOver() {
        refreshDoneState();
        if (!allDone) {
            submitTask();
        } else {
            goToTaskList(allDone);
        }
    }

    /**
     * The status is set locally before reloading answers so that the following setupExercises
     * shows the pager instead of the count label.
     */
    private void markExercisesDone() {
        taskDetail.getExercisesPageInfo().setStatus("005");
        loadExercises();
    }

    /**
     * Starts true and is recomputed by refreshDoneState; onBackPressed and handleOver read it.
     */
    boolean allDone = true;

    /**
     * The first resource whose status is not "005" makes allDone false, hides the back button and
     * returns. Unfinished exercise questions then give false, except when there are no resources
     * and isOver is set; the back button stays hidden in both cases. Reaching the end means done:
     * the id is recorded and the SignalR message is sent, on every call including each onResume.
     * Example: two resources both "005" and no questions give true and show the back button.
     */
    private void refreshDoneState() {
        allDone = true;
        int resCount = ListUtils.size(taskDetail.getResList());
        for (int i = 0; i < resCount; i++) {
            if (!"005".equals(taskDetail.getResList().get(i).getStatus())) {
                allDone = false;
                showBackButton(false);
                return;
            }
        }
        if (taskDetail.getExercisesPageInfo() != null && !ListUtils.isEmptyList(taskDetail.getExercisesPageInfo().getResQuestionList()) && !"005".equals(taskDetail.getExercisesPageInfo().getStatus())) {
            if (resCount < 1 && isOver) {
                allDone = true;
            } else {
                allDone = false;
            }
            showBackButton(false);
            return;
        }
        if (allDone) {
            PreferenceStore.getInstance(context).setLastOverExerciseId(taskDetail.getTaskId());
            SignalrClient.getInstance().sendMessage("{\"cmd\": 207,\"msg\": \"已提交\"}");
        }
        showBackButton(allDone);
    }

    private void backToList() {
        goToTaskList(true);
    }

    /**
     * Requires non-null exercise page info. The signed request carries task, package and student
     * ids; the parsed answers replace the question list before the chart and the pager are rebuilt
     * from it.
     */
    private void loadExercises() {
        Map<String, String> map = new HashMap<>();
        map.put("taskId", taskDetail.getTaskId());
        map.put("packageId", taskDetail.getPackageId());
        map.put("studentId", MyApplication.getUser(this).getUid());
        ResponseHandler handler = new ResponseHandler(this, Loading.show(null, this, "正在加载")) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                List<ResQuestionListBean> data = JsonUtils.parseJsonArray(responseResult.getResult(), ResQuestionListBean.class);
                taskDetail.getExercisesPageInfo().setResQuestionList(data);
                updateScoreChart();
                setupExercises();
            }
        };
        ApiRequests.getStudentAnswer(this, RequestSigner.signParams(map), handler);
    }

    /**
     * Sums studentScore and scoreTotal across questions and rounds 100 * score / total half-up to
     * two places. Example: 3 + 4 out of 10 + 10 gives 35.00, drawn as 35.0%. A zero total leaves
     * 0. Any answer equal to "待批阅" (pending review) switches the chart to the awaiting-grading
     * ring whatever the score.
     */
    private void updateScoreChart() {
        List<ResQuestionListBean> list = taskDetail.getExercisesPageInfo().getResQuestionList();
        float score = 0;
        float totalScore = 0;
        float temp = 0;
        boolean isUnread = false;
        for (int i = 0; i < list.size(); i++) {
            if ("待批阅".equals(list.get(i).getStudentAnswer())) {
                isUnread = true;
            }
            score += list.get(i).getStudentScore();
            totalScore += list.get(i).getScoreTotal();
        }
        if (totalScore != 0) {
            BigDecimal bigDecimal = (new BigDecimal((100 * score) / totalScore)).setScale(2, BigDecimal.ROUND_HALF_UP);
            temp = bigDecimal.floatValue();
        }
        setupChart(chartView, temp, isUnread);
    }

    /**
     * Each returned item is either the exercise package with status "005", which triggers
     * markExercisesDone and a second request, or a resource whose status is copied onto every list
     * entry with a matching uid. allDone is not recomputed here; that happens in onResume and
     * handleOver.
     */
    private void loadResStatus() {
        Map<String, String> map = new HashMap<>();
        map.put("taskId", taskDetail.getTaskId());
        map.put("packageId", taskDetail.getPackageId());
        map.put("studentId", MyApplication.getUser(this).getUid());
        ResponseHandler handler = new ResponseHandler(this, Loading.show(null, this, "正在加载")) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                List<DataBeans> data = JsonUtils.parseJsonArray(responseResult.getResult(), DataBeans.class);
                for (int i = 0; i < data.size(); i++) {
                    if (ResourseInfo.EXERCISEPACHEG.equals(data.get(i).getCategory()) && "005".equals(data.get(i).getStatus())) {
                        markExercisesDone();
                    } else {
                        for (int j = 0; j < ListUtils.size(taskDetail.getResList()); j++) {
                            if (taskDetail.getResList().get(j).getUid().equals(data.get(i).getResourceId())) {
                                taskDetail.getResList().get(j).setStatus(data.get(i).getStatus());
                            }
                        }
                    }

                }
                resAdapter.notifyDataSetChanged();
            }
        };
        ApiRequests.getStudentResourceStatus(this, RequestSigner.signParams(map), handler);
    }

    /**
     * Uses the first class of the student's classes as classId, and passes no loading dialog.
     */
    private void submitTask() {
        Map<String, String> map = new HashMap<>();
        map.put("taskId", taskDetail.getTaskId());
        map.put("studentId", MyApplication.getUser(this).getUid());
        map.put("classId", MyApplication.getUser(this).getStudentInfo().getClasses().get(0).getClassId());
        map.put("status", "008");
        ApiRequests.changeStudentStatus(this, map, new ResponseHandler(this, null) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                // backToList opens the list at position 1, while the override of onRequestFailed below opens it
                // at position 0. Both leave this screen.
                backToList();
            }

            @Override
            protected void onRequestFailed() {
                super.onRequestFailed();
                goToTaskList(false);
            }

        });
    }

    /**
     * Looks up the title bar's back button and divider. When hiding, the divider goes INVISIBLE so
     * it keeps its space while the button goes GONE. A missing view gives a null that fails on
     * setVisibility; the catch only prints it. The listener is reset on each call and always opens
     * the list at position 1.
     */
    @Override
    public void showBackButton(boolean visibility) {
        try {
            ImageButton backButton = findViewById(R.id.menu_back);
            TextView tv_Vertival = findViewById(R.id.tv_vertical);
            if (visibility) {
                backButton.setVisibility(View.VISIBLE);
                tv_Vertival.setVisibility(View.VISIBLE);

            } else {
                backButton.setVisibility(View.GONE);
                tv_Vertival.setVisibility(View.INVISIBLE);
            }
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToTaskList(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs exercise page info with a non-null question list; both flags are passed straight to
     * launchOver.
     */
    public void openPreview(boolean inHandeOver, boolean enableAnswerSheet) {
        TaskStudentModel task = new TaskStudentModel();
        task.setResBookDirectory("课堂练习");
        task.setStatus("003");
        task.setTaskId(taskDetail.getTaskId());
        task.setPackageId(taskDetail.getPackageId());
        task.setQuestionCount(taskDetail.getExercisesPageInfo().getResQuestionList().size());
        StudentTaskResPreviewActivity.launchOver(this, taskDetail.getExercisesPageInfo(), task, inHandeOver, enableAnswerSheet);
    }

    /**
     * Removes the entry that onCreate registered under 106, including when onCreate finishes early
     * for a missing task.
     */
    @Override
    public void finish() {
        super.finish();
        ClassState.getInstance().getActivities().remove(Integer.valueOf(106));
    }

    /**
     * super is never called, so back does nothing until refreshDoneState has set allDone.
     */
    @Override
    public void onBackPressed() {
        if (allDone) {
            goToTaskList(allDone);
        }
    }

    /**
     * The download receiver is registered before the null-task check, and onDestroy unregisters it
     * even after an early finish. The intent extra wins over saved state. setupResList must run
     * before loadResStatus because the response notifies resAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eclass_task_detail);
        ClassState.getInstance().putActivity(106, EClassTaskDetailActivity.this);
        ButterKnife.bind(this);
        setTitleText("任务详情");
        showBackButton(false);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("file_download");
        registerReceiver(downloadReceiver, intentFilter);
        taskDetail = (TaskDetailModel) getIntent().getSerializableExtra("task");
        if (taskDetail == null && savedInstanceState != null) {
            taskDetail = (TaskDetailModel) savedInstanceState.getSerializable("task");
        }
        if (taskDetail == null) {
            finish();
            return;
        }
        setupMemo();
        setupResList();
        setupExercises();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.obnelor.receiver.over_exercise");
        overReceiver = new OverExerciseReceiver();
        broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(overReceiver, filter);
        loadResStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // broadcastManager is still null when onCreate returned early for a missing task.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(overReceiver);
        }
        unregisterReceiver(downloadReceiver);
        // The download dialog is held in a static field, so it is dismissed and cleared here to
        // avoid keeping this screen's dialog alive.
        ResourceOpenUtils.dismissDownloadDialog();
        ResourceOpenUtils.downloadDialog = null;
    }

    /**
     * The task is built with status "003" plus subject and chapter names; when a download starts,
     * its progress comes back through downloadReceiver.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TaskStudentModel task = new TaskStudentModel();
        task.setResBookDirectory("课堂练习");
        task.setSubjectName(taskDetail.getSubjectName());
        task.setDirName(taskDetail.getChapterName());
        task.setStatus("003");
        task.setTaskId(taskDetail.getTaskId());
        task.setPackageId(taskDetail.getPackageId());
        final DataBean dataBean = taskDetail.getResList().get(position);
        ResourceOpenUtils.openOrDownload(context, dataBean, resAdapter, task);
    }

    /**
     * status and isOver are kept in fields because onResume and OverExerciseReceiver read them
     * later. "over" takes priority over status 57.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        status = intent.getIntExtra("status", 0);
        isOver = intent.getBooleanExtra("over", false);
        if (isOver) {
            handleOver();
        } else if (status == 57) {
            markExercisesDone();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Download flags on the resources may have changed while another screen was open, so they
        // are refreshed before redrawing.
        if (!ListUtils.isEmpty(taskDetail.getResList())) {
            ResourceOpenUtils.refreshDownloadState(taskDetail.getResList());
            resAdapter.notifyDataSetChanged();
        }
        // While status is 0 and there are only exercises, the preview reopens on every resume.
        if (status == 0 && ListUtils.isEmptyList(taskDetail.getResList()) && taskDetail.getExercisesPageInfo() != null) {
            openPreview(false, false);
        }
        refreshDoneState();
    }

    /**
     * With no exercise questions: if any resource is not "005" the task is submitted, otherwise
     * the list opens at position 1. With questions and status still 0, the preview opens in
     * hand-over mode with the answer sheet and the class is marked in progress; otherwise
     * handleOver decides.
     */
    class OverExerciseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == "com.obnelor.receiver.over_exercise") {
                if (taskDetail.getExercisesPageInfo() == null || ListUtils.isEmpty(taskDetail.getExercisesPageInfo().getResQuestionList())) {
                    boolean allRed = false;
                    for (int i = 0; i < ListUtils.size(taskDetail.getResList()); i++) {
                        if (!"005".equals(taskDetail.getResList().get(i).getStatus())) {
                            allRed = true;
                            break;
                        }
                    }
                    if (allRed) {
                        submitTask();
                    } else {
                        goToTaskList(true);
                    }
                } else if (status == 0) {
                    openPreview(true, true);
                    ClassState.getInstance().setInClass(true);
                } else {
                    handleOver();
                }
            }
        }
    }

    /**
     * tv_count is only visible in exercise status "003", so this path only runs from that state.
     */
    @OnClick(R.id.tv_count)
    public void onClick() {
        openPreview(true, false);
    }

    /**
     * The model is saved under the same "task" key that onCreate falls back to when the intent has
     * none.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putSerializable("task", taskDetail);
    }

    /**
     * Broadcasts are ignored unless the static dialog exists, is showing, and belongs to the
     * resource named by the fileInfo. Code 1 updates progress. Code 3 marks the resource
     * downloaded, opens it with a "003" task and closes the dialog. Code 4 shows "下载失败" (download
     * failed) and closes it. Other codes do nothing.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ResourceOpenUtils.downloadDialog == null) {
                return;
            }
            int code = intent.getIntExtra("code", -1);
            FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("fileInfo");
            if (fileInfo.getResId().equals(ResourceOpenUtils.downloadDialog.getDataBean().getUid()) && ResourceOpenUtils.downloadDialog.isShowing()) {
                switch (code) {
                    case 1:
                        ResourceOpenUtils.downloadDialog.updateProgress(fileInfo.getProgress(), (int) fileInfo.getLength(), fileInfo.getSpeed());
                        break;
                    case 3:
                        ResourceOpenUtils.downloadDialog.getDataBean().setDowned(true);
                        resAdapter.notifyDataSetChanged();
                        TaskStudentModel task = new TaskStudentModel();
                        task.setResBookDirectory("课堂练习");
                        task.setStatus("003");
                        task.setTaskId(taskDetail.getTaskId());
                        task.setPackageId(taskDetail.getPackageId());
                        ResourceOpenUtils.openDownloaded(context, ResourceOpenUtils.downloadDialog.getDataBean(), task);
                        ResourceOpenUtils.downloadDialog.dismiss();
                        break;
                    case 4:
                        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                        ResourceOpenUtils.downloadDialog.dismiss();
                        break;
                }
            }
        }
    };
}
