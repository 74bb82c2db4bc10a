/*
 * Shows a teacher the details of one open task for one class, with tabs for students who have and
 * have not completed it, and buttons to share a report, remind students or stop following the
 * task. onCreate reads the task id and calls loadClasses, whose success picks the first class and
 * calls loadTaskDetails. That call fills the views and, the first time only, builds both fragments
 * and checks the first tab, which triggers onCheckedChanged. onCheckedChanged stores the tab index
 * as the submit button's tag, recomputes the button in updateSubmitButton and swaps the shown
 * fragment; handleSubmit later reads that tag. Choosing another class reloads the details and
 * refreshes the existing fragments instead of rebuilding them.
 */
package com.almevel.activity.opentask.teacher;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.network.StringResponseHandler;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayerStandard;

import com.su.zhaorui.R;
import com.almevel.acfragment.BaseFragment;
import com.almevel.acfragment.opentask.teacher.OpenTaskTeacherLookCompletedFragment;
import com.almevel.acfragment.opentask.teacher.OpenTaskTeacherLookUncompletedFragment;
import com.almevel.activity.BaseViewActivity;
import com.almevel.activity.opentask.OpenTaskFlexibelLayout;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ClassesBean;
import com.almevel.entity.OpenTaskFinishedStudentBean;
import com.almevel.entity.OpenTaskTeacherDetailsBean;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.CountdownDialog;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.RequestSigner;
import com.almevel.views.ClassSelectDialog;
import com.almevel.views.ErrorView;
import com.almevel.views.Mp3PlayerNoSeek;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开放题详情页面（老师端）
 */

public class OpenTaskTeacherDetailsActivity extends BaseViewActivity implements RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.open_task_completed_rb)
    RadioButton mCompletedTv;
    @Bind(R.id.open_task_uncompleted_rb)
    RadioButton mUncompletedTv;
    @Bind(R.id.open_task_radio_group)
    RadioGroup mRadioGroup;
    @Bind(R.id.line_main)
    TextView tabIndicator;
    @Bind(R.id.teacher_open_task_publish_date_tv)
    TextView publishTimeTv;
    @Bind(R.id.teacher_open_task_stop_date_tv)
    TextView stopTimeTv;
    @Bind(R.id.teacher_open_task_subject_tv)
    TextView openTaskSubjectTv;

    @Bind(R.id.submit_bt)
    Button submitBt;

    @Bind(R.id.textbtn)
    TextView textbtn;
    @Bind(R.id.tea_open_task_res_layout)
    OpenTaskFlexibelLayout resLayout;

    @Bind(R.id.open_task_details_content_layout)
    LinearLayout detailsLayout;
    @Bind(R.id.open_task_details_ev)
    ErrorView mEmptyView;

    /**
     * Stays null until the first successful detail load. updateSubmitButton is the only reader
     * that checks it for null; fillDetails, the fragment methods and shareReport assume it is set.
     */
    private OpenTaskTeacherDetailsBean details;
    private OpenTaskTeacherLookCompletedFragment completedFragment;
    private OpenTaskTeacherLookUncompletedFragment uncompletedFragment;

    private String taskId;
    /**
     * Set from the first class in loadClasses or from the class dialog, and sent with each detail
     * and remind request.
     */
    private String classId;

    /**
     * Keeps initFragments to one call, so later loads reuse the two fragments through
     * refreshFragments.
     */
    private boolean fragmentsCreated;

    /**
     * Index into classes of the class shown in the title; passed to the dialog so it can mark the
     * current choice.
     */
    private int selectedClassIndex = 0;
    /**
     * Created empty in onCreate, then cleared and refilled by loadClasses; onClick opens the class
     * dialog only when it holds more than one class.
     */
    private List<ClassesBean> classes;

    /**
     * Set by adjustLineWidth and reused in onCheckedChanged as the indicator's left margin for the
     * second tab.
     */
    private int halfScreenWidth;

    private FragmentManager fragmentManager;
    /**
     * Index 0 holds the completed fragment and index 1 the uncompleted one, matching the radio
     * buttons' child order in the group.
     */
    private List<BaseFragment> fragments = null;

    // 控制分享或提醒按钮的状态
    private void updateSubmitButton(int position) {
        // Without details there is nothing to share or remind, so the button is disabled and the
        // method returns before any list is read.
        if (this.details == null) {
            this.submitBt.setEnabled(false);
            this.submitBt.setBackgroundColor(getResources().getColor(R.color.btn_enable));
            return;
        }

        // Position 0 reads the finished list and position 1 the unfinished list; any other
        // position leaves the list null.
        List<OpenTaskFinishedStudentBean> needRemindStudents = null;
        switch (position) {
            case 0:
                needRemindStudents = details.getFinishedStudents();
                break;
            case 1:
                needRemindStudents = details.getNoFinishedStudent();
                break;
        }

        if (needRemindStudents != null && needRemindStudents.size() > 0) {
            this.submitBt.setEnabled(true);
            this.submitBt.setBackgroundColor(getResources().getColor(R.color.maincolor));
        } else {
            this.submitBt.setEnabled(false);
            this.submitBt.setBackgroundColor(getResources().getColor(R.color.btn_enable));
        }
        // The blocks below overwrite the state set above, so the last matching block wins. On tab
        // 0 this one enables the share button even when no student has finished.
        if (position == 0) {
            this.submitBt.setEnabled(true);
            this.submitBt.setBackgroundColor(getResources().getColor(R.color.maincolor));
        }
        // On tab 1 the loop disables the button for each student whose isRemind is not "002" and
        // breaks, enabled, at the first student with "002". A list whose second student has "002"
        // ends enabled; a list with no "002" ends disabled.
        if ((needRemindStudents != null && needRemindStudents.size() > 0) && position == 1) {
            for (int num = 0; num < needRemindStudents.size(); num++) {
                if (!needRemindStudents.get(num).getIsRemind().equals("002")) {
                    this.submitBt.setEnabled(false);
                    this.submitBt.setBackgroundColor(getResources().getColor(R.color.btn_enable));
                } else {
                    this.submitBt.setEnabled(true);
                    this.submitBt.setBackgroundColor(getResources().getColor(R.color.maincolor));
                    break;
                }
            }
        }
        // When judgeStatus() is true, the remind button on tab 1 is disabled whatever the loop
        // decided.
        if (details.judgeStatus() && position == 1){
            this.submitBt.setEnabled(false);
            this.submitBt.setBackgroundColor(getResources().getColor(R.color.btn_enable));
        }
        // Only visibility changes here: on tab 0 the button is hidden when isStudentDo equals
        // "002", and it is shown in every other case.
        if (position == 0&& "002".equals(details.getIsStudentDo())) {
            submitBt.setVisibility(View.GONE);
        } else {
            submitBt.setVisibility(View.VISIBLE);
        }

    }


    /**
     * The id travels as the "taskId" extra, which onCreate reads back; the class is chosen later
     * from the server's class list.
     */
    public static void start(Context context, String taskId) {
        Intent starter = new Intent(context, OpenTaskTeacherDetailsActivity.class);
        starter.putExtra("taskId", taskId);
        context.startActivity(starter);
    }

    /**
     * 将tab下方横线的宽度设为屏幕宽度的一半
     */
    private void adjustLineWidth() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Example: a display 1080 pixels wide gives 540, used as the indicator's width here and as
        // its left margin when the second tab is checked.
        halfScreenWidth = metric.widthPixels / 2;
        // The cast requires the indicator's parent to be a LinearLayout; any other parent would
        // throw ClassCastException here.
        LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) tabIndicator.getLayoutParams();
        layoutparams.width = halfScreenWidth;
        tabIndicator.setLayoutParams(layoutparams);
    }

    /**
     * 控制页面显示状态
     *
     * @param isError
     */
    private void setEmptyVisible(boolean isError) {
        // The content and the ErrorView are swapped, so exactly one of them is visible after each
        // call.
        if (isError) {
            detailsLayout.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            detailsLayout.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化并加载Fragment(已完成和未完成)
     */
    private void initFragments() {


        // 已完成
        completedFragment = new OpenTaskTeacherLookCompletedFragment();
        Bundle completedBundle = new Bundle();
        // The list is stored as Serializable through an ArrayList cast, so any other List type
        // returned by the bean would throw here.
        completedBundle.putSerializable("beans", (ArrayList) details.getFinishedStudents());
        completedBundle.putString("classId", classId);
        completedBundle.putString("isStudentDo", details.getIsStudentDo());
        completedFragment.setArguments(completedBundle);

        // 未完成
        uncompletedFragment = new OpenTaskTeacherLookUncompletedFragment();
        Bundle uncompletedBundle = new Bundle();
        uncompletedBundle.putSerializable("unbeans", (ArrayList) details.getNoFinishedStudent());
        uncompletedBundle.putString("classId", classId);
        // The uncompleted fragment gets the task status, while only the completed fragment gets
        // isStudentDo.
        uncompletedBundle.putString("status",details.getStatus());
        uncompletedFragment.setArguments(uncompletedBundle);

        // Clearing first keeps index 0 and index 1 pointing at the two fragments just built.
        fragments.clear();
        fragments.add(completedFragment);
        fragments.add(uncompletedFragment);

        mRadioGroup.setOnCheckedChangeListener(this);
        // The listener and fragmentManager must both be set before the first radio button is
        // checked. Checking it fires onCheckedChanged, which uses fragmentManager and the
        // fragments list to show the completed tab.
        fragmentManager = getSupportFragmentManager();

        RadioButton rb = (RadioButton) mRadioGroup.getChildAt(0);
        rb.setChecked(true);
    }

    /**
     * 更新已完成、未完成页面的内容
     */
    private void refreshFragments() {
        // Depends on initFragments having created both fragments, which loadTaskDetails ensures
        // through fragmentsCreated.
        completedFragment.updateStudents(details.getFinishedStudents(), classId);
        uncompletedFragment.updateStudents(details.getNoFinishedStudent(), classId);
    }

    /**
     * 显示是否取消关注提示框
     */
    private void showUnfollowDialog() {
        // Only the confirm button has a listener, and it runs cancelFollowTask; no listener is
        // given for the cancel button.
        CountdownDialog.showChoiceDialog("提醒", "是否不再关注本次作业?\n作业状态将会变更为“已完成”",
                "确定", "取消", this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelFollowTask();
                    }

                }, null);
    }

    /**
     * 处理提交事件
     */
    private void handleSubmit() {
        // The tag is the Integer set in onCheckedChanged, so a tab must have been checked before
        // this unboxing succeeds. Tag 0 shares at once, while tag 1 first asks for confirmation.
        switch ((int) submitBt.getTag()) {
            case 0:     // 分享报告
                shareReport();
                break;
            case 1:     // 一键提醒
                CountdownDialog.showChoiceDialog("", "是否提醒所有学生?", "确定", "取消", this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        remindUnfinishedStudents();
                    }

                }, null);
                break;
        }
    }

    /**
     * 加载任务详情
     */
    private void loadTaskDetails() {
        // The request carries the classId current at call time, so a class chosen in the dialog
        // changes which class's details come back.
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        params.put("classId", classId);

        StringResponseHandler handler = new StringResponseHandler(this, Loading.show(null, this, "加载中...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                // A response that does not parse leaves details null. The error view is then shown
                // and the method returns before any code reads the bean.
                details = JsonUtils.fromJson(result.getResult(), OpenTaskTeacherDetailsBean.class);

                if (null != details) {
                    setEmptyVisible(false);
                } else {
                    setEmptyVisible(true);
                    return;
                }

                //判断作业状态,已完成就隐藏
                if (details.judgeStatus()) {
                    textbtn.setVisibility(View.GONE);
                } else {
                    textbtn.setVisibility(View.VISIBLE);
                }

                fillDetails();

                // The first success builds the fragments. Later loads, after a class switch,
                // refresh them and recompute the button for the checked tab, because
                // onCheckedChanged does not fire while the tab stays the same.
                if (!fragmentsCreated) {
                    initFragments();
                    fragmentsCreated = true;
                } else {
                    refreshFragments();
                    updateSubmitButton(mCompletedTv.isChecked() ? 0 : 1);
                }
            }

            @Override
            protected void onRequestFailed() {
                super.onRequestFailed();
                // On failure only the error view is shown; details from an earlier successful load
                // are kept.
                setEmptyVisible(true);
            }
        };

        ApiRequests.getOpenTaskDetail(this, RequestSigner.signParams(params), handler);
    }

    /**
     * 一键提醒未完成作业的同学
     */
    private void remindUnfinishedStudents() {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        params.put("classId", classId);
        // studentId is sent as an empty string together with the task and class ids.
        params.put("studentId", "");

        StringResponseHandler handler = new StringResponseHandler(context, Loading.show(null, context, "提醒中...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                Toast.makeText(context, "已成功提醒未提交作业的同学", Toast.LENGTH_SHORT).show();
                // After success every uncompleted student is marked as reminded, and the button
                // stays disabled until updateSubmitButton runs again on a tab change or reload.
                uncompletedFragment.markAllRemind();

                submitBt.setEnabled(false);
                submitBt.setBackgroundColor(getResources().getColor(R.color.btn_enable));

            }
        };

        ApiRequests.remindOpenTask(context, RequestSigner.signParams(params), handler);
    }

    /**
     * 分享作业完成情况统计报告
     */
    private void shareReport() {
        // An empty title is passed on as "" rather than as the raw value.
        TeacherShareOpenTaskActivity.start(context, taskId, classId, TextUtils.isEmpty(details.getTitle()) ? "" : details.getTitle());

    }

    /**
     * 取消关注本次作业
     */
    private void cancelFollowTask() {
        Map<String, String> params = new HashMap<>();
        // Only the task id is sent, so the request is not tied to the selected class.
        params.put("taskId", taskId);
        StringResponseHandler handler = new StringResponseHandler(context, Loading.show(null, context, "加载中...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                // The "taskStatusChange" broadcast goes out before finish, so receivers can update
                // before the page closes.
                sendBroadcast(new Intent("taskStatusChange"));
                Toast.makeText(context, "本次作业设置不再关注成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        };
        ApiRequests.notifyOpenTask(context, RequestSigner.signParams(params), handler);
    }

    /**
     * 填充控件
     */
    private void fillDetails() {
        // 发布日期
        String publishTime = String.format(getResources().getString(R.string.open_task_publish_time_text),
                details.getPublishTime());
        // The pair of format strings depends on whether isStudentDo equals "002". Each count is
        // "0" for a null list, otherwise the list size; three finished students put "3" into the
        // completed label.
        String completedText;
        String uncompletedText;
        if (!TextUtils.isEmpty(details.getIsStudentDo()) && details.getIsStudentDo().equals("002")) {
            completedText = String.format(getResources().getString(R.string.open_task_student_complete_num_text),
                    details.getFinishedStudents() == null ? "0" : "" + details.getFinishedStudents().size());

            uncompletedText = String.format(getResources().getString(R.string.open_task_student_uncomplete_num_text),
                    details.getNoFinishedStudent() == null ? "0" : "" + details.getNoFinishedStudent().size());
        } else {
            // 已完成
            completedText = String.format(getResources().getString(R.string.open_task_student_do_complete_num_text),
                    details.getFinishedStudents() == null ? "0" : "" + details.getFinishedStudents().size());

            // 未完成
            uncompletedText = String.format(getResources().getString(R.string.open_task_student_do_uncomplete_num_text),
                    details.getNoFinishedStudent() == null ? "0" : "" + details.getNoFinishedStudent().size());
        }
        publishTimeTv.setText(publishTime);
        // 结束时间
        if (TextUtils.isEmpty(details.getEndTime())) {
            stopTimeTv.setVisibility(View.GONE);
        } else {
            String stopTime = String.format(getResources().getString(R.string.open_task_stop_time_text), details.getEndTime());
            stopTimeTv.setText(stopTime);
        }




        mCompletedTv.setText(completedText);
        mUncompletedTv.setText(uncompletedText);
        // 作业主题
        openTaskSubjectTv.setText(details.getTitle());

        // 添加所有的控件
        resLayout.setContent(TextUtils.isEmpty(details.getDesc()) ? "" : details.getDesc());
        // With no description the divider line in the resource layout is hidden as well.
        if (TextUtils.isEmpty(details.getDesc())) {
            resLayout.setViewLine(View.GONE);
        }
        // The voice list is passed on only when getVoices() is non-empty; videos, pictures and
        // resources are passed on in every case.
        if (null != details.getVoices() && details.getVoices().size() > 0) {
            resLayout.setVoice(ListUtils.toList(details.getVoiceList()));
        }

        resLayout.setHasVideo(ListUtils.toList(details.getVideosList()));
        resLayout.setTeacherPic(ListUtils.toPictureList(details.getPictures()));
        resLayout.setRes(details.getResources());
        // resLayout was hidden in onCreate and becomes visible only once the details have been
        // filled.
        resLayout.setVisibility(View.VISIBLE);
    }

    private void showClassDialog() {
        // The dialog starts at the current index. A choice stores the new index, updates the title
        // and classId, and reloads the details for that class.
        ClassSelectDialog dialog = new ClassSelectDialog(context, classes, selectedClassIndex) {
            @Override
            public void onClassChosen(int position, String className) {
                selectedClassIndex = position;
                title.setText(classes.get(position).getClassName());
                classId = classes.get(position).getClassId();
                loadTaskDetails();
            }
        };
        dialog.toggleVisibility();
    }

    /**
     * 读取任务对应班级
     */
    public void loadClasses() {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        StringResponseHandler handler = new StringResponseHandler(this, Loading.show(null, this, "加载中...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                List<ClassesBean> classesBeans = JsonUtils.parseJsonArray(result.getResult(), ClassesBean.class);
                // With no classes the title view is hidden and the page title is set instead, and
                // no detail request is made.
                if (null == classesBeans || classesBeans.size() == 0) {
                    title.setVisibility(View.INVISIBLE);
                    setTitleText("任务详情");
                } else {
                    title.setVisibility(View.VISIBLE);
                    classes.clear();
                    // With a single class the title's compound drawables are removed; onClick also
                    // ignores title taps then, because classes holds only one entry.
                    if (classesBeans.size() == 1) {
                        title.setCompoundDrawables(null, null, null, null);
                    }
                    title.setText(classesBeans.get(0).getClassName());
                    classId = classesBeans.get(0).getClassId();
                    classes.addAll(classesBeans);

                    // The detail request starts only after classId and classes are set, since its
                    // success handler and the dialog read both.
                    loadTaskDetails();

                    if (null != classes && classes.size() > 0) {
                        setEmptyVisible(false);
                    } else {
                        setEmptyVisible(true);
                    }
                }
            }

            @Override
            protected void onRequestFailed() {
                super.onRequestFailed();
                setEmptyVisible(true);
            }
        };

        ApiRequests.getTaskClasses(this, RequestSigner.signParams(params), handler);
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press itself, the activity stays open.
        if (!JZVideoPlayerStandard.backPress()) {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.title, R.id.submit_bt, R.id.menu_back, R.id.textbtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title:
                // The dialog is offered only when there is more than one class to switch between.
                if (classes.size() > 1) {
                    showClassDialog();
                }
                break;
            case R.id.submit_bt:        // 提醒全部或分享
                handleSubmit();
                break;
            case R.id.menu_back:
                finish();
                break;
            case R.id.textbtn:
                showUnfollowDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_task_teacher_details);
        // Binding must come before any code touches the bound views, such as resLayout and
        // tabIndicator below.
        ButterKnife.bind(this);
        // Registration here is matched by unregister in onDestroy, which keeps onMessageEvent
        // receiving events only while the activity exists.
        EventBus.getDefault().register(this);
        // Both lists must exist before loadClasses, whose callbacks and initFragments fill them.
        classes = new ArrayList<ClassesBean>();
        fragments = new ArrayList<>();
        taskId = getIntent().getStringExtra("taskId");
        resLayout.setVisibility(View.GONE);

        adjustLineWidth();
        loadClasses();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Mp3PlayerNoSeek.postPlayer(context);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The index of the checked child in the group, 0 or 1, selects the tab, the button's tag
        // and the fragment from fragments.
        int position = mRadioGroup.indexOfChild(mRadioGroup.findViewById(checkedId));

        switch (position) {
            case 0:
                ListUtils.setMargins(tabIndicator, 0, 0, 0, 0);
                submitBt.setText("分享报告");
                submitBt.setTag(0);
                break;
            case 1:
                // The indicator moves by setting its left margin to halfScreenWidth, for example
                // 540 pixels on a 1080-pixel display, and back to 0 for the first tab.
                ListUtils.setMargins(tabIndicator, halfScreenWidth, 0, 0, 0);
                submitBt.setText("一键提醒");
                submitBt.setTag(1);
                break;
        }
        // The button is recomputed on every tab change, because sharing and reminding use
        // different enable rules.
        updateSubmitButton(position);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes the fragment shown before, so only the selected tab's fragment is in the
        // container.
        fragmentTransaction.replace(R.id.open_task_fragment_layout, fragments.get(position));
        fragmentTransaction.commit();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String onMessageEvent) {
        // Any other string is ignored; this event only disables the submit button and does not
        // reload the details.
        if ("OPEN_TASK_REFRESH".equals(onMessageEvent)) {
            submitBt.setEnabled(false);
            submitBt.setBackgroundColor(getResources().getColor(R.color.btn_enable));
        }
    }
}
