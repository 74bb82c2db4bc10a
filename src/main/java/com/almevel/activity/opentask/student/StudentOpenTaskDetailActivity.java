/*
 * Shows a student's open task, loads its details from the server and decides from the returned
 * status which controls appear. start packs a TaskStudentModel into the intent, and onCreate reads
 * it back and calls loadDetails. The success callback parses the bean, copies fields onto
 * taskModel and passes the bean to showDetailStatus. That method sets the work and share buttons,
 * may hand off to the checked-task screen or report a status change through updateTaskStatus, and
 * then places the two question fragments. onclick either shares a web page for the task or opens
 * the answer screen with the loaded details.
 */
package com.almevel.activity.opentask.student;

import android.content.Context;
import android.content.Intent;
import android.network.StringResponseHandler;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayerStandard;

import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.activity.MyApplication;
import com.almevel.api.ApiRequests;
import com.almevel.entity.OpenTaskStudentDetailsBean;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.TaskStudentModel;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.almevel.views.Mp3PlayerNoSeek;
import com.almevel.views.ShareUtils;
import com.zhaojin.myviews.Loading;

import java.util.HashMap;
import java.util.Map;

//学生端作业详情界面，包含底部的跳转按钮
public class StudentOpenTaskDetailActivity extends BaseViewActivity {


    @Bind(R.id.textbtn)
    TextView share_tv;

    @Bind(R.id.open_task_question_layout)
    FrameLayout open_task_question_layout;

    @Bind(R.id.open_task_question_top_layout)
    FrameLayout open_task_question_top_layout;
    @Bind(R.id.stu_open_task_to_work_btn)
    Button stu_open_task_to_work_btn;
    @Bind(R.id.open_task_details_layout)
    ScrollView open_task_details_layout;

    /**
     * Holds the most recent transaction; each fragment method begins a fresh one and commits it at
     * once.
     */
    private FragmentTransaction fragmentTransaction;

    private TaskStudentModel taskModel;
    /**
     * Set only by the loadDetails callback and null until the first response arrives; onclick
     * passes it on as it is.
     */
    private OpenTaskStudentDetailsBean details;
    public static void start(Context context, TaskStudentModel models) {

        Intent intent = new Intent(context, StudentOpenTaskDetailActivity.class);
        // The model travels as a Serializable extra under the key task, which onCreate reads back
        // with getSerializableExtra.
        intent.putExtra("task", models);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_open_task_detail);
        ButterKnife.bind(this);
        taskModel = (TaskStudentModel) getIntent().getSerializableExtra("task");
        showBackButton(true);
        setTitleText("作业详情");

        // Both call sites pass true, so every request here shows a loading dialog.
        loadDetails(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads for the taskModel read in onCreate; the extras of the new intent are not read
        // here.
        loadDetails(true);
    }

    /**
     * The fragment is shown only when taskModel exists. replace swaps out any fragment left by an
     * earlier load, so a reload from onNewIntent does not stack a second copy.
     */
    private void addQuestionTopFragment(OpenTaskStudentDetailsBean details) {
        if(taskModel==null){
            open_task_question_top_layout.setVisibility(View.GONE);
        }else{
            open_task_question_top_layout.setVisibility(View.VISIBLE);
            OpenTaskQustionTopFragment fragment = OpenTaskQustionTopFragment.newInstance(taskModel, details);
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.open_task_question_top_layout, fragment);
            fragmentTransaction.commit();

        }
    }

    /**
     * Hidden when details is null; otherwise replace puts a fresh question fragment built from
     * details into its container.
     */
    private void addQuestionFragment(OpenTaskStudentDetailsBean details) {
        if (details == null){
            open_task_question_layout.setVisibility(View.GONE);
        }else{
            open_task_question_layout.setVisibility(View.VISIBLE);
            OpenTaskQustionFragment fragment = OpenTaskQustionFragment.newInstance(details);
            fragmentTransaction = getSupportFragmentManager().beginTransaction();

            fragmentTransaction.replace(R.id.open_task_question_layout, fragment);
            fragmentTransaction.commit();
        }
    }

    //请求学生开放作业详情
    private void loadDetails(boolean isShow) {
        // Without a task model there is no taskId to send, so nothing is requested and the views
        // keep their layout state.
        if(taskModel!=null) {
            Map<String, String> params = new HashMap<>();
            params.put("studentId", MyApplication.getUser(this).getUid());
            params.put("taskId", taskModel.getTaskId());

            // When isShow is false the handler gets null instead of a loading dialog.
            StringResponseHandler responseHandler = new StringResponseHandler(this, isShow ? Loading.show(null, this, "正在加载") : null){
                @Override
                protected void onBusinessSuccess(ResponseResult jsonObject) {
                    super.onBusinessSuccess(jsonObject);
                    LogUtil.logDebugWithTag("opentask",jsonObject.getResult());
                    details = JsonUtils.fromJson(jsonObject.getResult(),OpenTaskStudentDetailsBean.class);
                    // The publish time, and in showDetailStatus the isStudentDo flag, are written
                    // onto taskModel before the fragments are built, because the top fragment and
                    // the answer screen receive taskModel as well as details.
                    taskModel.setPublishTime(details.getPublishTime());
                    showDetailStatus(details);
                }
                @Override
                protected void onComplete() {
                    super.onComplete();
                }
            };

            ApiRequests.getStudentOpenTaskDetail(this, RequestSigner.signParams(params), responseHandler);
        }

    }

    private void showDetailStatus( OpenTaskStudentDetailsBean details) {

        taskModel.setIsStudentDo(details.getIsStudentDo());

        // Any isStudentDo value other than "001", including null, lands here: the work and share
        // buttons are hidden and the server is told of the status through updateTaskStatus.
        if(!"001".equals(details.getIsStudentDo())){

            stu_open_task_to_work_btn.setVisibility(View.GONE);
            open_task_details_layout.setVisibility(View.VISIBLE);
            share_tv.setVisibility(View.GONE);
            updateTaskStatus();
        }else {
            // With isStudentDo equal to "001", studentStatus picks the case: "005" hands off to
            // the checked screen and closes this one, "007" shows a disabled button, and every
            // other value shows the enabled button.
            if ("005".equals(details.getStudentStatus())) {

                if("001".equals(details.getIsStudentDo())) {
                    // The checked screen receives details and the teacher name directly, so it can
                    // render without a second request.
                    StudentOpenTaskDetailOfCheckedActivity.startWithData(StudentOpenTaskDetailActivity.this,details,taskModel.getTeacherName());
                    finish();
                }else {
                    open_task_details_layout.setVisibility(View.VISIBLE);
                    stu_open_task_to_work_btn.setVisibility(View.GONE);
                    share_tv.setVisibility(View.GONE);
                }
            }else if("007".equals(details.getStudentStatus())){

                open_task_details_layout.setVisibility(View.VISIBLE);
                stu_open_task_to_work_btn.setVisibility(View.GONE);

                // The button is greyed, relabelled and made unclickable; setClickable(false) runs
                // after ButterKnife attached the listener, so taps no longer reach onclick.
                stu_open_task_to_work_btn.setBackgroundColor(
                        ContextCompat.getColor(StudentOpenTaskDetailActivity.this,R.color.can_not_click));
                stu_open_task_to_work_btn.setText("作业提交时间已截止");
                stu_open_task_to_work_btn.setClickable(false);
                stu_open_task_to_work_btn.setVisibility(View.VISIBLE);

            }else{
                open_task_details_layout.setVisibility(View.VISIBLE);
                stu_open_task_to_work_btn.setVisibility(View.GONE);

                // Restores the enabled colour, label and clickability, which matters if an earlier
                // response in this instance had switched to the disabled style.
                stu_open_task_to_work_btn.setBackgroundColor(
                        ContextCompat.getColor(StudentOpenTaskDetailActivity.this,R.color.app_list_item_btn_open_color));
                stu_open_task_to_work_btn.setText("去完成作业");
                stu_open_task_to_work_btn.setClickable(true);
                stu_open_task_to_work_btn.setVisibility(View.VISIBLE);
            }
        }
        // The fragments are placed after the button state is set, in every branch including the
        // hand-off.
        addQuestionTopFragment(details);
        addQuestionFragment(details);

    }

    @Override
    public void onBackPressed() {
        // Default back handling runs only when JZVideoPlayerStandard.backPress() returns false. Otherwise
        // the press is consumed here.
        if (!JZVideoPlayerStandard.backPress()){
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Mp3PlayerNoSeek.postPlayer(StudentOpenTaskDetailActivity.this);
    }


    @OnClick({R.id.textbtn,R.id.stu_open_task_to_work_btn})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.textbtn:
                // Builds the share link from the API base, the task id and the current user id;
                // for taskId 12 and uid 34 the path ends in shareStudentTask/12/34.
                String url = ApiRequests.taskApiUrl+"task/teacher/open/shareStudentTask/"+taskModel.getTaskId()+"/"+ MyApplication.getUser(this).getUid();
                ShareUtils.shareWebPage(this,
                        String.format("%s作业",taskModel.getSubjectName()) ,
                        "这是我的作业详情，大家来帮忙看看吧",url);
                break;
            case R.id.stu_open_task_to_work_btn:

                // finish() removes this screen, so leaving the answer screen does not return here.
                StudentOpenTaskAneserActivity.start(StudentOpenTaskDetailActivity.this,details,taskModel);
                finish();

                break;
        }
    }

    private void updateTaskStatus() {
        Map<String, String> params = new SortTreeMap<>();
        params.put("studentId",MyApplication.getUser(StudentOpenTaskDetailActivity.this).getUid());
        params.put("taskId",taskModel.getTaskId());
        params.put("resourceId","");
        params.put("resourceType","");

        StringResponseHandler responseHandler = new StringResponseHandler(StudentOpenTaskDetailActivity.this){
            @Override
            protected void onBusinessSuccess(ResponseResult jsonObject) {
                super.onBusinessSuccess(jsonObject);
                // On success, broadcasts the action taskStatusChange so any receiver registered
                // for that action learns that the status changed.
                sendBroadcast(new Intent("taskStatusChange"));
            }
        };
        ApiRequests.changeTaskStatus(this, RequestSigner.signParams(params),responseHandler);
    }
}
