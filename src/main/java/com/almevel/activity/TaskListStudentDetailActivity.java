/*
 * Shows one student's task: its status badge, its description and its study resources, plus a
 * score pie chart with a numbered question pager when the task has questions. The task arrives as
 * a serialized model in the Intent. Each switch to a task runs refreshStatus for the local badges
 * and then loadTaskDetail, whose response feeds loadResources and, when questions exist,
 * loadExercises. These fill the shared state resList, taskResource and exercisePageInfo, which
 * every tap reads to build the list handed to StudentTaskResPreviewActivity, with the exercise
 * package appended last. A download broadcast redraws the rows, an EventBus event or a new Intent
 * swaps in another task, and a task in status 003 or 004 that comes back without resources is
 * marked studied on the server.
 */
package com.almevel.activity;

import android.network.ResponseHandler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.su.zhaorui.R;
import com.almevel.adapter.EClassResListAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.pager.NumberPager;
import com.almevel.entity.DataBean;
import com.almevel.entity.DataBeans;
import com.almevel.entity.ExercisesPageInfo;
import com.almevel.entity.ResQuestionListBean;
import com.almevel.entity.ResourseInfo;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.TaskStudentModel;
import com.almevel.service.DownLoadService;
import com.almevel.utils.SortTreeMap;
import com.almevel.utils.ListUtils;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.RequestSigner;
import com.almevel.views.DownloadSelectDialog;
import com.zhaojin.myviews.Loading;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class TaskListStudentDetailActivity extends BaseViewActivity {
    @Bind(R.id.expired_text)
    ImageView       expiredText;
    @Bind(R.id.memo_tv)
    TextView        memoTv;
    @Bind(R.id.res_content_layout)
    LinearLayout    resContentLayout;
    @Bind(R.id.right_layout)
    LinearLayout    rightLayout;
    @Bind(R.id.submit)
    Button          submit;
    @Bind(R.id.tv_count)
    TextView        tvCount;
    @Bind(R.id.menu_back)
    ImageButton menuBack;
    @Bind(R.id.tv_vertical)
    TextView    tvVertical;
    @Bind(R.id.title)
    TextView    title;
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
    TextView    textbtn;
    @Bind(R.id.lin)
    LinearLayout        lin;
    @Bind(R.id.back_view)
    RelativeLayout      backView;
    @Bind(R.id.title_bar)
    Toolbar             titleBar;
    @Bind(R.id.gridView_layout)
    LinearLayout        gridViewLayout;
    @Bind(R.id.res_layout)
    LinearLayout        resLayout;
    @Bind(R.id.chart_view)
    PieChart            chartView;
    @Bind(R.id.memo_layout)
    LinearLayout        memoLayout;
    @Bind(R.id.exercise_layout)
    LinearLayout        exerciseLayout;
    /**
     * Non-exercise resources in server order; a resource's index here is its row in renderResList
     * and the position passed to the preview.
     */
    private List<DataBean>     resList       = new ArrayList<>();
    /**
     * Copy of the last list loaded by loadTaskDetail, cleared before each refill.
     */
    private List<DataBeans>        taskResources = new ArrayList<>();
    /**
     * The resource whose category is EXERCISEPACHEG, or null when the current list has none; if
     * several appear, the last one wins.
     */
    private DataBeans taskResource;
    private TaskStudentModel            taskModel;
    /**
     * Question list built by loadExercises, null until that succeeds and reset to null when the
     * task has no questions; passed as is to every preview launch.
     */
    ExercisesPageInfo                   exercisePageInfo;
    /**
     * Current question pager, kept so addGridView can detach its view before adding a replacement.
     */
    private NumberPager                 gridView;

    /**
     * 视频资源：已下载则直接预览，否则弹出下载选择框
     */
    private void playVideo(int position) {
        // position must be a valid index into resList. A video without any location URL cannot be
        // played either way, so the method stops with a toast.
        DataBean bean = resList.get(position);
        if (bean == null || bean.getLocationUrl() == null || bean.getLocationUrl().size() <= 0) {
            Toast.makeText(this, "该视频无法播放，请与老师联系进行查看", Toast.LENGTH_SHORT).show();
            return;
        }

        // isDowned comes from renderResList, which sets it when the file is found. The file is
        // checked again here because it may have been removed since the rows were drawn; in that
        // case the download dialog is shown instead.
        boolean isDownload = false;
        if (bean.isDowned()) {
            if (bean.isDowned()) {
                File file = new File(DownLoadService.DOWNLOAD_PATH + bean.getFileName());
                if (file.exists()) {
                    isDownload = true;
                    // The preview plays from this local path.
                    bean.setLocalPath(file.getAbsolutePath());
                } else {
                    Toast.makeText(context, "视频文件不存在，请重新下载", Toast.LENGTH_SHORT).show();
                }
            }
        }

        if (isDownload) {
            // 生成可用资源列表，用来切换资源
            List<DataBean> usableList = new ArrayList<>();
            // The exercise package is appended after all resources, so its index is
            // resList.size(). For two videos plus a package, the list holds indexes 0, 1 and 2,
            // with the package at 2.
            usableList.addAll(resList);
            if (taskResource != null) {
                DataBean dataBean = new DataBean();
                dataBean.setCategory(ResourseInfo.EXERCISEPACHEG);
                dataBean.setStatus(taskResource.getStatus());
                dataBean.setName(taskResource.getResourceName());
                dataBean.setUid(taskResource.getResourceId());
                usableList.add(dataBean);
            }

            // 直接本地播放
            StudentTaskResPreviewActivity.launch(this, position, usableList, exercisePageInfo, 0, taskModel, 0);
        } else {
            // 下载确认弹框
            DownloadSelectDialog dialog = new DownloadSelectDialog(this, bean) {
                // 在线播放
                @Override
                public void lookHttp() {
                    // Builds the same list as the local branch, so online playback starts at the
                    // same position.
                    List<DataBean> usableList = new ArrayList<>();
                    usableList.addAll(resList);
                    if (taskResource != null) {
                        DataBean dataBean = new DataBean();
                        dataBean.setCategory(ResourseInfo.EXERCISEPACHEG);
                        dataBean.setStatus(taskResource.getStatus());
                        dataBean.setName(taskResource.getResourceName());
                        dataBean.setUid(taskResource.getResourceId());
                        usableList.add(dataBean);
                    }

                    // 跳转到资源预览
                    StudentTaskResPreviewActivity.launch(TaskListStudentDetailActivity.this, position, usableList, exercisePageInfo, 0, taskModel, 0);
                }
            };
            // taskModel must be non-null here; the task's subject name and book directory are
            // passed to the dialog.
            dialog.setSubjectDir(taskModel.getSubjectName(), taskModel.getResBookDirectory());
            dialog.setResName(bean.getName());
            dialog.show();
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Puts the model under the key "model", which onCreate reads back with getSerializableExtra.
     */
    public static void start(Context context, TaskStudentModel model) {
        Intent intent = new Intent(context, TaskListStudentDetailActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    /**
     * A new Intent carries its task under the key "task", not "model". A task with a different id
     * replaces the current one and reloads.
     */
    private void handleNewTask(Intent intent) {
        TaskStudentModel task = (TaskStudentModel) intent.getSerializableExtra("task");
        if (task != null && !taskModel.getTaskId().equals(task.getTaskId())) {
            taskModel = task;

            // 刷新状态并拉取数据
            refreshStatus();

            loadTaskDetail();
        }else {
            // With the same task id, the current task is reloaded from the Intent's task only if
            // its status is neither "009" nor "005". A null task leaves everything unchanged.
            if(!"009".equals(taskModel.getStatus())&&!"005".equals(taskModel.getStatus())&&!"005".equals(taskModel.getStatus())&&!"005".equals(taskModel.getStatus())){
                if(task!=null){
                    taskModel = task;
                    refreshStatus();
                    loadTaskDetail();
                }
            }

        }

    }

    /**
     * Draws a two-slice ring with value as the first slice and 100 - value as the second, so value
     * is expected in 0..100. For 87.5 the slices are 87.5 and 12.5 and the centre reads "87.5%"
     * above the score-rate label. A waiting chart forces value to 100, leaving an empty second
     * slice, and both colours are the same blue.
     */
    private void setupPieChart(PieChart chart, float value, boolean isWaiting) {
        if (isWaiting) {
            value = 100;
        }

        chart.setVisibility(View.VISIBLE);

        // 设置数据
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<com.github.mikephil.charting.data.Entry> yVals = new ArrayList<>();
        // Each x entry is an empty label; entry indexes 0 and 1 tie the two y values to those
        // labels.
        for (int i = 0; i < 2; i++) {
            xVals.add("");
            if (i == 0) {
                yVals.add(new com.github.mikephil.charting.data.Entry(value, i));
            } else if (i == 1) {
                yVals.add(new com.github.mikephil.charting.data.Entry(100 - value, i));
            }
        }

        PieDataSet dataSet = new PieDataSet(yVals, "");
        dataSet.setSliceSpace(0f);
        dataSet.setDrawValues(false);

        ArrayList<Integer> colors = new ArrayList<>();

        if (isWaiting) {
            colors.add(context.getResources().getColor(R.color.blue_56));
            colors.add(context.getResources().getColor(R.color.blue_56));

            chart.setCenterTextColor(context.getResources().getColor(R.color.blue_56));
            chart.setCenterText("待批改");
        } else {
            // Both branches use the same slice colours; a zero score only turns the centre text
            // red. The float prints with a decimal point, so 0 shows as "0.0%".
            if (value == 0) {
                chart.setCenterTextColor(context.getResources().getColor(R.color.reds));
                colors.add(context.getResources().getColor(R.color.btn_green_noraml));
                colors.add(context.getResources().getColor(R.color.reds));

                chart.setCenterText(value + "%\n" + "得分率");
            } else {
                chart.setCenterTextColor(context.getResources().getColor(R.color.black_54));
                colors.add(context.getResources().getColor(R.color.btn_green_noraml));
                colors.add(context.getResources().getColor(R.color.reds));

                chart.setCenterText(value + "%\n" + "得分率");
            }
        }

        dataSet.setColors(colors);

        PieData data = new PieData(xVals, dataSet);
        chart.setHoleColorTransparent(true);
        chart.setHoleRadius(92f);  // 中间圆圈半径
        chart.setTransparentCircleRadius(0f); // 透明圈半径
        chart.setDescription("");

        chart.setDrawCenterText(true);  // 显示中间文字
        chart.setDrawHoleEnabled(true); // 显示中间圆圈
        chart.setRotationAngle(90); // 起始角度
        chart.setRotationEnabled(true); // 可以手动旋转
        chart.setUsePercentValues(false);
        chart.setDrawSliceText(false); // 扇区中不显示文字
        chart.setTouchEnabled(false);

        // 加入数据
        chart.setData(data);

        // 隐藏legend
        Legend mLegend = chart.getLegend();
        mLegend.setEnabled(false);

        chart.animateXY(1000, 1000); // 设置动画
    }

    /**
     * Splits the server list. The exercise-package entry goes to taskResource and decides whether
     * the question-count text or the pager is shown; every other entry becomes a DataBean in
     * resList. Rows and layout visibility are then redrawn from that state.
     */
    private void loadResources(List<DataBeans> taskResources) {
        // A new list replaces the previous task's resources, even when it is empty.
        resList.clear();
        taskResource = null;
        if (taskResources == null || taskResources.size() <= 0) {
            resLayout.setVisibility(View.GONE);
            resContentLayout.setVisibility(View.GONE);

            // Runs with taskResource already null, so for status 003 or 004 the right panel is
            // hidden.
            updateLayoutVisibility();

            // Only a task still in status 003 or 004 with nothing to study is reported as studied;
            // markTaskStudied then sets "005".
            if (ListUtils.isEmpty(taskResources) && ("003".equals(taskModel.getStatus()) || "004".equals(taskModel.getStatus()))) {
                markTaskStudied();
            }
            return;
        }

        for (int i = 0; i < taskResources.size(); i++) {
            DataBeans resource = taskResources.get(i);

            if (ResourseInfo.EXERCISEPACHEG.equals(resource.getCategory())) {
                taskResource = resource;

                // The package status must be non-null here. In 003 or 004 the question count is
                // shown in place of the pager.
                if (resource.getStatus().equals("003") || resource.getStatus().equals("004")) {
                    tvCount.setVisibility(View.VISIBLE);
                    gridViewLayout.setVisibility(View.GONE);
                } else {
                    tvCount.setVisibility(View.GONE);
                    gridViewLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // A resource without a detail object gets one built from its own id, name,
                // category and type. It is stored back on the resource, so a later call reuses it.
                if (resource.getResourceInfo() == null) {
                    DataBean dataBean = new DataBean();
                    dataBean.setId(resource.getResourceId());
                    dataBean.setName(resource.getResourceName());
                    dataBean.setCategory(resource.getCategory());
                    dataBean.setFileType(resource.getResourceType());
                    resource.setResourceInfo(dataBean);
                }

                // The entry's own status and id overwrite whatever the detail object carried, so
                // the study label in renderResList follows the entry's status.
                resource.getResourceInfo().setStatus(resource.getStatus());
                resource.getResourceInfo().setId(resource.getResourceId());
                resList.add(resource.getResourceInfo());
            }
        }

        if (ListUtils.isEmpty(resList)) {
            resLayout.setVisibility(View.GONE);
            resContentLayout.setVisibility(View.GONE);
        } else {
            resLayout.setVisibility(View.VISIBLE);
            resContentLayout.setVisibility(View.VISIBLE);
        }

        renderResList();
    }

    /**
     * 刷新当前状态
     */
    private void refreshStatus() {
        // Reads only taskModel, so it can run before the server responds; an empty description
        // hides the memo block.
        if (TextUtils.isEmpty(taskModel.getDescribe())) {
            memoLayout.setVisibility(View.GONE);
        } else {
            memoLayout.setVisibility(View.VISIBLE);
            memoTv.setText(taskModel.getDescribe());
        }
        // A null status throws NullPointerException, since Java cannot switch on a null String.
        // Any status outside these cases leaves the badge and the submit button as they were.
        switch (taskModel.getStatus()) {
            case "009":
                expiredText.setImageResource(R.drawable.icon_status_dpg);
                submit.setVisibility(View.GONE);
                break;
            case "005":
                expiredText.setImageResource(R.drawable.icon_status_ywc);
                submit.setVisibility(View.GONE);
                break;
            case "003":
                expiredText.setImageResource(R.drawable.icon_status_wwc);
                submit.setVisibility(View.VISIBLE);
                // This count comes from the model; loadExercises later overwrites it with the
                // number of questions actually returned.
                tvCount.setText("共" + taskModel.getQuestionCount() + "道题");
                break;
            case "004":
                expiredText.setImageResource(R.drawable.icon_status_wwc);
                submit.setVisibility(View.VISIBLE);
                tvCount.setText("共" + taskModel.getQuestionCount() + "道题");
                break;
            case "007":
                expiredText.setImageResource(R.drawable.icon_status_ygq);
                submit.setVisibility(View.GONE);
                break;
            case "008":
                expiredText.setImageResource(R.drawable.icon_status_yzz);
                submit.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 拉取作业详情
     */
    private void loadTaskDetail() {
        // The request is signed over taskId, packageId and the logged-in student's uid, and a
        // loading indicator shows while it runs.
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskModel.getTaskId());
        params.put("packageId", taskModel.getPackageId());
        params.put("studentId", MyApplication.getUser(this).getUid());

        ResponseHandler handler = new ResponseHandler(this, Loading.show(null, this, "正在加载")) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);

                // The field is emptied before loadResources runs. The parsed list, which shadows
                // the field's name inside this handler, is then copied into it.
                taskResources.clear();

                List<DataBeans> taskResources = JsonUtils.parseJsonArray(responseResult.getResult(), DataBeans.class);

                loadResources(taskResources);

                TaskListStudentDetailActivity.this.taskResources.addAll(taskResources);


                // questionCount from the model, not the response, decides whether questions are
                // fetched.
                if (taskModel.getQuestionCount() > 0) {
                    // 拉取试卷
                    loadExercises();
                } else {
                    // The previous task's questions are not handed to this task's previews.
                    exercisePageInfo = null;
                    exerciseLayout.setVisibility(View.GONE);
                }
            }
        };
        ApiRequests.getStudentResourceStatus(TaskListStudentDetailActivity.this, RequestSigner.signParams(params), handler);
    }

    private void loadExercises() {
        // An empty package id or "0" means there is no exercise package, so the exercise block is
        // hidden and no request is sent.
        if (TextUtils.isEmpty(taskModel.getPackageId()) || "0".equals(taskModel.getPackageId())) {
            exerciseLayout.setVisibility(View.GONE);
            return;
        }

        exerciseLayout.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("taskId",taskModel.getTaskId());
        params.put("packageId",taskModel.getPackageId());
        params.put("studentId",MyApplication.getUser(this).getUid());
        ResponseHandler handler = new ResponseHandler(this, Loading.show(null, this, "正在加载")) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);

                List<ResQuestionListBean> data = JsonUtils.parseJsonArray(responseResult.getResult(),ResQuestionListBean.class);
                // exercisePageInfo must be set before the chart and the pager are built, since
                // both read it.
                exercisePageInfo = new ExercisesPageInfo();
                exercisePageInfo.setResQuestionList(data);
                updateScoreChart();
                addGridView();
                updateLayoutVisibility();

                // For 12 parsed questions this reads "共12道题", replacing the model's count set in
                // refreshStatus.
                tvCount.setText("共" + data.size() + "道题");
            }
        };
        ApiRequests.getStudentAnswer(TaskListStudentDetailActivity.this,RequestSigner.signParams(params),handler);
    }


    private void addGridView() {
        // Each successful loadExercises creates a new pager, so the old pager's view is removed
        // first to keep pagers from stacking. The parent cast expects a LinearLayout, which
        // gridViewLayout is.
        if (gridView != null && gridView.getView().getParent() != null) {
            LinearLayout parent = (LinearLayout) gridView.getView().getParent();
            parent.removeView(gridView.getView());
        }

        gridView = new NumberPager(context, exercisePageInfo) {
            @Override
            public void onQuestionSelected(int selection) {
                super.onQuestionSelected(selection);
                List<DataBean> usableList = new ArrayList<>();
                usableList.addAll(resList);
                if (taskResource != null) {
                    DataBean dataBean = new DataBean();
                    dataBean.setCategory(ResourseInfo.EXERCISEPACHEG);
                    dataBean.setStatus(taskResource.getStatus());
                    dataBean.setName(taskResource.getResourceName());
                    dataBean.setUid(taskResource.getResourceId());
                    usableList.add(dataBean);
                }

                // The preview opens at the last list entry, which is the exercise package when
                // taskResource is set, with selection as the chosen question.
                StudentTaskResPreviewActivity.launch(TaskListStudentDetailActivity.this, usableList.size() - 1, usableList, exercisePageInfo, selection, taskModel, 0);
            }
        };
        gridViewLayout.addView(gridView.getView());
    }

    /**
     * 更新得分率统计图
     */
    private void updateScoreChart() {
        // Sums each question's score and full score; a single answer equal to the waiting marker
        // puts the whole chart in the waiting state. Scoring 2 of 3 gives 200 / 3 = 66.666…,
        // rounded half up to 66.67; a zero total leaves the rate at 0.
        float percentValue = 0;
        float scored = 0; // 已得分
        float total = 0; // 满分
        boolean isWaiting = false;

        List<ResQuestionListBean> resQuestionLists = exercisePageInfo.getResQuestionList();
        for (int i = 0; i < resQuestionLists.size(); i++) {
            if("待批阅".equals(resQuestionLists.get(i).getStudentAnswer())){
                isWaiting = true;
            }
            scored += resQuestionLists.get(i).getStudentScore();
            total  += resQuestionLists.get(i).getScoreTotal();
        }

        if (total != 0) {
            percentValue = new BigDecimal(scored * 100 / total).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        }

        setupPieChart(chartView, percentValue, isWaiting);
    }

    private void updateLayoutVisibility() {
        // Without questions, both the exercise block and the right panel are hidden, whatever the
        // status.
        if (taskModel.getQuestionCount() <= 0) {
            exerciseLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.GONE);
        } else {
            exerciseLayout.setVisibility(View.VISIBLE);
        }
        // In statuses 005, 008 and 009 the right panel is shown when questions exist. In 003 and
        // 004 it is shown only once the exercise package itself has status 005. Other statuses
        // keep the panel's current visibility.
        if ("005".equals(taskModel.getStatus()) || "008".equals(taskModel.getStatus()) || "009".equals(taskModel.getStatus())) {
            if (taskModel.getQuestionCount() > 0) {
                rightLayout.setVisibility(View.VISIBLE);
            }
        } else if ("003".equals(taskModel.getStatus()) || "004".equals(taskModel.getStatus())) {
            if (taskResource == null) {
                rightLayout.setVisibility(View.GONE);
            } else {
                if ("005".equals(taskResource.getStatus())) {
                    rightLayout.setVisibility(View.VISIBLE);
                } else {
                    rightLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 没有资源时，标注为已学习
     */
    private void markTaskStudied() {
        // Called only from loadResources. On success the status becomes "005", the badge is
        // refreshed, and a "taskStatusChange" broadcast lets a listening screen refresh; no
        // loading indicator is shown.
        Map<String, String> params = new SortTreeMap();
        params.put("studentId", MyApplication.getUser(this).getUid());
        params.put("taskId", taskModel.getTaskId());

        ResponseHandler handler = new ResponseHandler(this) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);

                taskModel.setStatus("005");
                refreshStatus();

                // 通知上级界面刷新状态
                sendBroadcast(new Intent("taskStatusChange"));
            }
        };
        ApiRequests.changeTaskStatus(TaskListStudentDetailActivity.this, RequestSigner.signParams(params), handler);
    }

    public void renderResList() {
        // Rows are rebuilt from scratch on each call, so repeated calls from loadResources or the
        // download receiver never duplicate rows.
        resContentLayout.removeAllViews();

        for (int i = 0; i < resList.size(); i++) {
            View convertView = View.inflate(this, R.layout.item_eclass_res_list, null);
            ImageView imgIcon = convertView.findViewById(R.id.image);
            TextView tvResName = convertView.findViewById(R.id.name_tv);
            TextView tvStudyStatus = convertView.findViewById(R.id.studyStatus_tv);
            ImageView imgStudyStatus = convertView.findViewById(R.id.studyStatus_iv);
            TextView tvLoadStatus = convertView.findViewById(R.id.loadStatus_tv);

            imgIcon.setImageResource(EClassResListAdapter.getFileIcon(resList.get(i).getFileType()));
            tvResName.setText(resList.get(i).getName());
            tvStudyStatus.setVisibility(View.VISIBLE);

            // getFileType must be non-null for every resource. Only video rows show a download
            // label, and the downed flag set here is what playVideo checks first.
            if (resList.get(i).getFileType().equals(ResourseInfo.VADIO)) {
                tvLoadStatus.setVisibility(View.VISIBLE);
                // A video without location URLs keeps its previous downed flag and label text.
                if(resList.get(i).getLocationUrl()!=null&&resList.get(i).getLocationUrl().size()>0){
                    File file = new File(DownLoadService.DOWNLOAD_PATH + resList.get(i).getFileName());
                    if(file.exists()){
                        tvLoadStatus.setText("已下载");
                        resList.get(i).setDowned(true);
                   } else {
                        tvLoadStatus.setText("");
                        resList.get(i).setDowned(false);
                   }
                }

            } else {
                tvLoadStatus.setText("");
            }

            // "005" is the value markTaskStudied sets, and it shows as studied.
            if ("005".equals(resList.get(i).getStatus())) {
                tvStudyStatus.setText("已学习");
                imgStudyStatus.setImageResource(R.drawable.icon_res_yixuexi);
            } else {
                tvStudyStatus.setText("未学习");
                imgStudyStatus.setImageResource(R.drawable.icon_res_weixuexi);
            }

            // Copied to a final local so the listener captures this row's index.
            final int index = i;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 生成可用资源列表，用来切换资源
                    List<DataBean> usableList = new ArrayList<>();
                    usableList.addAll(resList);
                    if (taskResource != null) {
                        DataBean dataBean = new DataBean();
                        dataBean.setCategory(ResourseInfo.EXERCISEPACHEG);
                        dataBean.setStatus(taskResource.getStatus());
                        dataBean.setName(taskResource.getResourceName());
                        dataBean.setUid(taskResource.getResourceId());
                        usableList.add(dataBean);
                    }

                    // Videos go through playVideo's download check; other types open the preview
                    // directly at their row index.
                    if (resList.get(index).getFileType().equals(ResourseInfo.VADIO)) {
                        playVideo(index);
                    } else {
                        StudentTaskResPreviewActivity.launch(TaskListStudentDetailActivity.this, index, usableList, exercisePageInfo, 0, taskModel, 0);
                    }
                }
            });

            resContentLayout.addView(convertView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife binds, because binding looks the views
        // up in it.
        setContentView(R.layout.activity_task_list_student_detail);

        ButterKnife.bind(this);

        showBackButton(true);

        // The model must be present: every later step dereferences taskModel.
        taskModel = (TaskStudentModel) getIntent().getSerializableExtra("model");
        // The resources carried in the model render at once. loadTaskDetail then replaces them
        // with the server's list. A model that carries no list (a notification's) waits for it,
        // so the task is not taken for one without resources and marked studied.
        if (taskModel.getResList() != null) loadResources(taskModel.getResList());
        // 刷新状态并拉取数据
        refreshStatus();
        loadTaskDetail();

        IntentFilter intentFilter= new IntentFilter();
        intentFilter.addAction("file_download");
        // Registered here and removed in onDestroy; the receiver reacts to download result codes.
        registerReceiver(downloadReceiver, intentFilter);

        // Registration needs the @Subscribe method onMessageEvent in this class.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches both registrations in onCreate; without these calls the receiver and the bus
        // would keep the destroyed activity reachable.
        unregisterReceiver(downloadReceiver);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing code defaults to -1, which, like any code other than 3 or 4, is ignored.
            // Code 3 redraws the rows so a finished download shows its label.
            int code = intent.getIntExtra("code", -1);
            switch (code) {
                case 3: // 刷新资源列表
                    renderResList();
                    break;
                case 4: // 下载失败
                    Toast.makeText(TaskListStudentDetailActivity.this,"视频下载失败，请与老师联系进行查看",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaskStudentModel task){
        // Delivered on the main thread, so views can be touched directly. Unlike handleNewTask,
        // this replaces the current task with any non-null posted model, without comparing ids or
        // statuses.
        if(task!=null){
            taskModel = task;
            // 刷新状态并拉取数据
            refreshStatus();
            loadTaskDetail();
        }
    }
    @Override
    public void finish() {
        super.finish();
        // When the screen was opened with classType 1, closing it also starts the task list with
        // position 1.
        int type = getIntent().getIntExtra("classType",0);
        if(type==1){
            Intent intent = new Intent(this, TaskListStudentActivity.class);
            intent.putExtra("position",1);
            startActivity(intent);
        }
    }

    @OnClick({R.id.tv_count, R.id.submit})
    public void onClick(View view) {
        // 生成可用资源列表，用来切换资源
        List<DataBean> usableList = new ArrayList<>();
        // Same list as elsewhere: tv_count opens at the last entry, which is the exercise package
        // when one exists, while submit opens at the first entry.
        usableList.addAll(resList);
        if (taskResource != null) {
            DataBean dataBean = new DataBean();
            dataBean.setCategory(ResourseInfo.EXERCISEPACHEG);
            dataBean.setStatus(taskResource.getStatus());
            dataBean.setName(taskResource.getResourceName());
            dataBean.setUid(taskResource.getResourceId());
            usableList.add(dataBean);
        }
        switch (view.getId()) {
            case R.id.tv_count:
                StudentTaskResPreviewActivity.launch(this, usableList.size() - 1, usableList, exercisePageInfo, 0, taskModel, 0);
                break;
            case R.id.submit:
                StudentTaskResPreviewActivity.launch(this, 0, usableList, exercisePageInfo, 0, taskModel,0);
                break;
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Passes the new Intent to handleNewTask, which decides whether to switch tasks.
        super.onNewIntent(intent);
        handleNewTask(intent);
    }

}
