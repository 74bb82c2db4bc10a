/*
 * Shows a teacher's view of one homework task, split into a per-student fragment and a
 * per-exercise fragment and filtered by class. A launch helper packs the task data into the
 * intent. onCreate reads it back and then either fetches the task's classes from the server or
 * builds a one-class list locally, after which showFragments fills the content frame. Picking a
 * class in the title writes the static selectedClassId and classChanged and calls the
 * RefreshListener, so setRefreshCallback must be called before any pick. The collect button
 * finishes the task for the selected class, and an OK result from the correcting screen reloads
 * the visible fragment.
 */
package com.almevel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.acfragment.TeaLookExerciseFragment;
import com.almevel.acfragment.TeaLookStudentFragment;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ClassesBean;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.almevel.views.ClassSelectDialog;
import com.almevel.views.DialogOtherTwoBtn;
import com.zhaojin.myviews.Loading;
import android.network.StringResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教师作业任务列表（批改作业和查看答卷）
 */

public class TaskListTeacherDetailsActivity extends BaseViewActivity implements
        RadioGroup.OnCheckedChangeListener {

    /**
     * Called after the user picks a class, so the listener can reload its list for the new
     * selectedClassId.
     */
    public interface RefreshListener {
        void refresh();
    }

    /**
     * 当前选中的班级id，空串表示全部班级
     */
    public static String selectedClassId = "";
    /**
     * Set to true on every class pick and never reset in this class; other code reads it through
     * the static field.
     */
    public static boolean classChanged = false;

    @Bind(R.id.empty)
    RelativeLayout mEmpty;
    /**
     * Filled from intent extras in onCreate; initialClassId and initialClassName are only present
     * when launchWithClass was used.
     */
    private String taskId, type, taskType, initialClassId, initialClassName;
    /**
     * Read from extra "status_003" and set to -1 when that extra is absent; the collect button
     * shows only when this is above zero.
     */
    private int noSubmitCount;
    /**
     * Read from "status_008" with a default of 0; only launchWithStatus sets that extra, and any
     * nonzero value keeps the collect button hidden.
     */
    private int collectStatus;
    /**
     * Picker entries in display order; when the server returns several classes, index 0 is a
     * synthetic "全部班级" entry with id "0", so server classes start at index 1.
     */
    private List<ClassesBean> classes;

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.task_collect_tv)
    TextView collect;
    @Bind(R.id.task_correct_tv)
    TextView correct;

    /**
     * Must match the radio buttons' order, because onCheckedChanged picks a fragment by the
     * checked button's child index.
     */
    private ArrayList<Fragment> fragments;
    @Bind(R.id.radio_group_green)
    RadioGroup radioGroupGreen;
    @Bind(R.id.content)
    FrameLayout content;
    private Context activityContext;
    private FragmentManager fragmentManager;
    private RefreshListener refreshCallback;
    private DialogOtherTwoBtn dialog;

    /**
     * Position in classes of the class shown in the title; it is handed to the picker so the
     * picker opens on it.
     */
    private int selectedIndex = 0;

    /**
     * Sends no class and no status, so onCreate loads the class list from the server and
     * collectStatus falls back to 0.
     */
    public static void launch(Context context, String taskId, String packageId,
                              String type, String taskType, int noSubmitCount) {
        Intent intent = new Intent(context, TaskListTeacherDetailsActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("packageId", packageId);
        intent.putExtra("type", type);
        intent.putExtra("taskType", taskType);
        intent.putExtra("status_003", noSubmitCount);
        context.startActivity(intent);
    }

    /**
     * Like launch, but also passes a status that onCreate reads as collectStatus.
     */
    public static void launchWithStatus(Context context, String taskId, String packageId,
                                        String type, String taskType, int noSubmitCount, int status) {
        Intent intent = new Intent(context, TaskListTeacherDetailsActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("packageId", packageId);
        intent.putExtra("type", type);
        intent.putExtra("taskType", taskType);
        intent.putExtra("status_003", noSubmitCount);
        intent.putExtra("status_008", status);
        context.startActivity(intent);

    }

    /**
     * A non-empty classId makes onCreate skip the server request and show only that class, without
     * the picker arrow.
     */
    public static void launchWithClass(Context context, String taskId,
                                       String packageId, String type, String taskType, int noSubmitCount,
                                       String classId, String className) {
        Intent intent = new Intent(context, TaskListTeacherDetailsActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("packageId", packageId);
        intent.putExtra("type", type);
        intent.putExtra("taskType", taskType);
        intent.putExtra("status_003", noSubmitCount);
        intent.putExtra("classId", classId);
        intent.putExtra("className", className);
        context.startActivity(intent);

    }

    @OnClick({R.id.menu_back, R.id.title, R.id.task_collect_tv, R.id.task_correct_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_back:
                this.finish();
                break;
            // With one class there is nothing to switch to, so the picker opens only when classes
            // holds more than one entry.
            case R.id.title:
                if (classes.size() > 1)
                    showClassPicker();
                break;
            case R.id.task_collect_tv:
                showCollectDialog();
                break;
            case R.id.task_correct_tv:
                // Request code 1 is what onActivityResult matches to reload the fragments after
                // correcting.
                Intent intent = new Intent(this, TeaCorrectingHomeWorkActivity.class);
                intent.putExtra("taskId", taskId);
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * The listener is attached before the first button is checked, so that check reaches
     * onCheckedChanged, which places fragment 0 in the content frame.
     */
    private void setupFragments() {
        fragments.clear();
        fragments.add(new TeaLookStudentFragment());
        fragments.add(new TeaLookExerciseFragment());
        radioGroupGreen.setOnCheckedChangeListener(this);
        RadioButton rb = (RadioButton) radioGroupGreen.getChildAt(0);
        rb.setChecked(true);
    }

    private void showFragments() {
        // For taskType "3" only the student fragment exists and the tabs are hidden; the radio
        // group listener is never attached in that case.
        if ("3".equals(taskType)) {
            radioGroupGreen.setVisibility(View.GONE);
            fragments.clear();
            fragments.add(new TeaLookStudentFragment());
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content, fragments.get(0));
            ft.commit();
        } else {
            setupFragments();
        }
    }

    private void showCollectDialog() {
        dialog = new DialogOtherTwoBtn(this,
                R.style.MyDialogStyleTop);
        dialog.show();
        dialog.message.setGravity(Gravity.LEFT);
        // A value of -1 (no count passed) or 0 leaves the message as the dialog set it; for
        // example, 4 is formatted into task_no_student_tv as "4".
        if (noSubmitCount != -1 && noSubmitCount != 0) {
            String text = getString(R.string.task_no_student_tv);
            text = String.format(text, noSubmitCount + "");
            dialog.message.setText(text);
        }


        final TextView rightBtn = (TextView) dialog
                .findViewById(R.id.right_btn);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is asynchronous, so the dialog closes at once while the request is
                // still running.
                collectTask();
                dialog.dismiss();
            }
        });
        final TextView leftBtn = (TextView) dialog
                .findViewById(R.id.left_btn);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void showClassPicker() {
        ClassSelectDialog dialogClass = new ClassSelectDialog(
                activityContext, classes, selectedIndex) {
            @Override
            public void onClassChosen(int mSelectedIndex, String className) {
                // Index 0 stands for all classes only when the list has more than one entry. For
                // example, with [全部班级, A, B], picking 0 gives "" and picking 2 gives B's id; with
                // [A], picking 0 gives A's id.
                selectedIndex = mSelectedIndex;
                title.setText(classes.get(selectedIndex).getClassName());
                if (mSelectedIndex == 0 && classes.size() != 1) {
                    selectedClassId = "";
                } else {
                    selectedClassId = classes.get(selectedIndex).getClassId();
                }
                classChanged = true;

                //刷新fragment列表
                refreshCallback.refresh();
            }
        };
        dialogClass.toggleVisibility();
    }

    /**
     * Sends the task id with the current selectedClassId, which is empty when all classes are
     * selected. On business success it broadcasts "taskStatusChange", shows a toast and closes
     * this screen.
     */
    public void collectTask() {
        Map<String, String> map = new SortTreeMap<>();
        map.put("taskId", taskId);
        map.put("classId", selectedClassId);

        StringResponseHandler httpResponseHandler = new StringResponseHandler(
                this, Loading.show(null, activityContext, "正在加载...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                sendBroadcast(new Intent("taskStatusChange"));
                Toast.makeText(activityContext, "已收取作业", Toast.LENGTH_SHORT).show();
                finish();
            }
        };

        ApiRequests.finishTask(this, RequestSigner.signParams(map), httpResponseHandler);
    }

    /**
     * Nothing in this class changes the correct button's visibility itself; this public method is
     * the only way to do it.
     */
    public void setCorrectVisibility(int visibility) {
        correct.setVisibility(visibility);
    }

    public void setRefreshCallback(RefreshListener callback) {
        refreshCallback = callback;
    }

    /**
     * Requests the task's classes and parses the result as a ClassesBean array. The visible views
     * and the fragments are then set up from that list.
     */
    public void loadTaskClasses() {
        Map<String, String> map = new HashMap<>();
        map.put("taskId", taskId);

        StringResponseHandler httpResponseHandler = new StringResponseHandler(this,
                Loading.show(null, this, "加载中...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                List<ClassesBean> classesBeans = JsonUtils.parseJsonArray(responseResult.getResult(), ClassesBean.class);
                // A null or empty list shows the empty view, hides the title, the collect button
                // and the tabs, and no fragment is added.
                if (classesBeans == null || classesBeans.size() == 0) {
                    title.setVisibility(View.INVISIBLE);
                    collect.setVisibility(View.INVISIBLE);
                    mEmpty.setVisibility(View.VISIBLE);
                    radioGroupGreen.setVisibility(View.GONE);
                    setTitleText("任务详情");
                } else {
                    mEmpty.setVisibility(View.GONE);
                    radioGroupGreen.setVisibility(View.VISIBLE);
                    title.setVisibility(View.VISIBLE);
                    // Cleared before refilling so that a repeated load does not duplicate entries.
                    classes.clear();
                    if (!"005".equals(type) && collectStatus == 0 && noSubmitCount > 0) {
                        collect.setVisibility(View.VISIBLE);
                    }
                    // For example, server classes [A, B] become [全部班级, A, B] with selectedClassId
                    // left unchanged, while [A] shows A's name without the picker arrow and
                    // selects A's id.
                    if (classesBeans.size() != 1) {
                        classes.add(new ClassesBean("全部班级", "0"));
                    } else {
                        title.setText(classesBeans.get(0).getClassName());
                        title.setCompoundDrawables(null, null, null, null);
                        selectedClassId = classesBeans.get(0).getClassId();
                    }
                    classes.addAll(classesBeans);
                    showFragments();
                }

            }
        };

        ApiRequests.getTaskClasses(this, RequestSigner.signParams(map), httpResponseHandler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with RESULT_OK is handled: it broadcasts "refresh" and then reloads
        // whichever fragment is currently in use.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            sendBroadcast(new Intent("refresh"));
            if ("3".equals(taskType)) {
                if (fragments.size() != 0) {
                    ((TeaLookStudentFragment) fragments.get(0)).refreshWithSpinner();
                }
            } else {
                // The left tab maps to the student fragment at index 0 and the right tab to the
                // exercise fragment at index 1; the size check skips the refresh while
                // showFragments has not filled the list yet.
                switch (radioGroupGreen.getCheckedRadioButtonId()) {
                    case R.id.task_list_left_rb:
                        if (fragments.size() != 0) {
                            ((TeaLookStudentFragment) fragments.get(0)).refreshWithSpinner();
                        }
                        break;
                    case R.id.task_list_right_rb:
                        if (fragments.size() != 0) {
                            ((TeaLookExerciseFragment) fragments.get(1)).reloadWithSpinner();
                        }
                        break;
                }
            }

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked id is turned into its position among the group's children, and that position
        // selects the fragment to place in the content frame.
        View rb = group.findViewById(checkedId);
        int index = group.indexOfChild(rb);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.content, fragments.get(index));
        ft.commit();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list_teacher_details);
        // Binding must come before any use of the view fields, since both branches below set their
        // visibility.
        ButterKnife.bind(this);
        activityContext = this;
        fragments = new ArrayList<>();
        classes = new ArrayList<>();
        fragmentManager = getSupportFragmentManager();

        taskId = getIntent().getStringExtra("taskId");
        type = getIntent().getStringExtra("type");
        noSubmitCount = getIntent().getIntExtra("status_003", -1);
        collectStatus = getIntent().getIntExtra("status_008", 0);
        taskType = getIntent().getStringExtra("taskType");
        initialClassId = getIntent().getStringExtra("classId");
        initialClassName = getIntent().getStringExtra("className");

        // TextUtils.isEmpty treats null and "" alike, so only a non-empty classId skips the server
        // request.
        if (TextUtils.isEmpty(initialClassId)) {
            loadTaskClasses();
        } else {
            // Mirrors the single-class branch of loadTaskClasses without a network call: one
            // entry, no picker arrow, and its id selected.
            ClassesBean defaultClass = new ClassesBean(initialClassName, initialClassId);
            mEmpty.setVisibility(View.GONE);
            radioGroupGreen.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
            if (!"005".equals(type) && collectStatus == 0 && noSubmitCount > 0) {
                collect.setVisibility(View.VISIBLE);
            }
            title.setText(defaultClass.getClassName());
            title.setCompoundDrawables(null, null, null, null);
            selectedClassId = defaultClass.getClassId();
            classes.add(defaultClass);
            showFragments();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        fragments = null;
        classes = null;
        // selectedClassId is static, so it is reset here so that the next opening starts with all
        // classes; classChanged is left as it is.
        selectedClassId = "";
    }
}
