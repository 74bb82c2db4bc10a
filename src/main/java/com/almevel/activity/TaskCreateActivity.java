/*
 * Lets a teacher pick a textbook, learning resources, exercise packages, recipient classes or
 * chosen group members, and send, open and close times, then posts them as one signed task
 * request. Picking a different book reloads the class list and clears every selection. Resources
 * and exercises live in two public static maps that onResume rereads each time to rebuild the
 * grid, the counts and the answer-mode toggles. Class checkboxes, the group chooser result and
 * loadClasses all edit the same classes list, whose chooseCount values sum to the receiver count
 * and whose taskSendChecked flags decide what submitTask sends; submitting is skipped whenever a
 * task was passed in through the intent.
 */
package com.almevel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.network.StringResponseHandler;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.adapter.ClassCheckAdapter;
import com.almevel.adapter.ResourceSelectAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ClassGroupBean;
import com.almevel.entity.ClassesBean;
import com.almevel.entity.DataBean;
import com.almevel.entity.ResourceId;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.TaskTeacherModel;
import com.almevel.utils.CountdownDialog;
import com.almevel.utils.DataBeanUtils;
import com.almevel.utils.DateUtils;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.almevel.utils.ToastUtils;
import com.almevel.views.ChooseBookTextView;
import com.almevel.views.DateTimePickerDialog;
import com.almevel.views.ListViewForScollView;
import com.almevel.views.SemesterTypeView;
import com.almevel.views.TaskDragGrid;
import com.zhaojin.myviews.Loading;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaskCreateActivity extends BaseViewActivity {

    @Bind(R.id.task_res)
    TextView taskRes;
    @Bind(R.id.memo_text)
    EditText memoText;
    @Bind(R.id.receiver_count)
    TextView receiverCount;
    @Bind(R.id.send_time)
    TextView sendTime;
    @Bind(R.id.sendTime_layout)
    LinearLayout sendTimeLayout;
    @Bind(R.id.open_time)
    TextView openTime;
    @Bind(R.id.openTime_layout)
    LinearLayout openTimeLayout;
    @Bind(R.id.close_time)
    TextView closeTime;
    @Bind(R.id.closeTime_layout)
    LinearLayout closeTimeLayout;
    @Bind(R.id.submit)
    Button submit;
    @Bind(R.id.classListView)
    ListViewForScollView classListView;
    @Bind(R.id.task_dir)
    TextView taskDir;
    @Bind(R.id.exercise_choose)
    TextView exerciseChoose;
    @Bind(R.id.exercise_tv)
    TextView exerciseTv;
    @Bind(R.id.task_create_dg)
    TaskDragGrid mDragGrid;
    @Bind(R.id.switch_showAnser)
    SwitchCompat switchShowAnser;
    private ResourceSelectAdapter resAdapter;
    private ClassCheckAdapter classAdapter;
    /**
     * Request codes for the resource and exercise pickers; the group chooser uses 100, and its
     * reply is recognised by its result code rather than by a request code.
     */
    private final int resChooseRequestCode = 1;
    private final int exerciseChooseRequestCode = 3;

    /**
     * Task passed in as the "data" extra; when it is non-null the memo is prefilled and locked,
     * and neither the submit button nor the short-interval dialog calls submitTask.
     */
    private TaskTeacherModel teacherTask;
    @Bind(R.id.doingMode_layout)
    LinearLayout doingModeLayout;
    @Bind(R.id.toggle_stand)
    TextView toggleStand;
    @Bind(R.id.toggle_game)
    TextView toggleGame;
    @Bind(R.id.bookchange_tv)
    ChooseBookTextView bookchange;
    /**
     * Null until a book is chosen; the group chooser, resource picker and exercise picker all
     * require it, and submitTask sends empty strings for its fields when it is null.
     */
    private ResourceId selectedBook;
    private List<ClassesBean> classes;
    /**
     * Row of the class whose group chooser was opened last, read back in onActivityResult to know
     * which class the reply belongs to.
     */
    private int clickedClassIndex;
    /**
     * Backs the grid adapter; it is cleared and refilled in place rather than replaced, so
     * adapters built on it see each rebuild.
     */
    private List<DataBean> resourceItems = new ArrayList<>(); // 已选中的资源
    /**
     * Uid of the exercise package recorded by onResume, or "" when no questions are selected;
     * checkGameSupport sends it.
     */
    private String packageId = "";

    public static boolean showTimeHint = true;
    public static boolean allowGameMode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_create_new);
        teacherTask = (TaskTeacherModel) getIntent().getSerializableExtra("data");
        ButterKnife.bind(this);
        showBackButton(true);
        setTitleText("布置任务");
        // Fresh maps replace whatever a previous instance left in the static fields, and they must
        // exist before onResume, which runs after onCreate and reads them.
        selectedResources = new LinkedHashMap<>();
        selectedExercises = new HashMap<>();
        setupViews();
        setDefaultTimes();
        setupResGrid();
    }


    private void setDefaultTimes() {
        // 3 * 24 * 3600 * 1000 = 259,200,000 ms, three days, which still fits in an int; send time
        // stays empty, so validateTimes measures from the current moment.
        closeTime.setText(DateUtils.displayFormat.format(new Date(System.currentTimeMillis() + 3 * 24 * 3600 * 1000)));
        openTime.setText(DateUtils.displayFormat.format(new Date(System.currentTimeMillis())));
    }

    private void setupViews() {
        bookchange.setBookSelectListener(new ChooseBookTextView.OnBookSelectListener() {
            @Override
            public void onBookSelected(ResourceId resourceId) {
                // Reloads when either side is null or the book id or study year differs; the same
                // book with another study year resets everything, while the same book and year
                // does nothing.
                if (selectedBook == null
                        || resourceId == null
                        || !selectedBook.getBookId().equals(resourceId.getBookId())
                        || !selectedBook.getStudyYear().equals(resourceId.getStudyYear())) {
                    // 选中的书变化，执行reset
                    selectedBook = resourceId;
                    resetAndReload();
                }
            }

            @Override
            public void onBookCleared(ResourceId resourceId) {
                if (resourceId == null
                        || selectedBook == null
                        || !selectedBook.getBookId().equals(resourceId.getBookId())
                        || !selectedBook.getStudyYear().equals(resourceId.getStudyYear())) {
                    // Stores the passed value as the selection, which may be null, so the pickers
                    // are locked again after a clear.
                    selectedBook = resourceId;
                    resetAndReload();
                }
            }
        }, SemesterTypeView.typeFour);
        bookchange.getStuYear();

        // An existing task shows its description and resource count, and the memo cannot be
        // edited.
        if (teacherTask != null) {
            memoText.setText(teacherTask.getDescribe());
            memoText.setEnabled(false);
            taskRes.setText("任务资源(" + teacherTask.getResourceCount() + ")");
        }
        // classes is still null here; loadClasses hands the parsed list to the adapter with
        // setClasses once the request succeeds.
        classAdapter = new ClassCheckAdapter(this, classes) {
            @Override
            public void onClassChecked(CompoundButton v, boolean checked, int groupIndex,
                                       int clickedClassItem) {
                super.onClassChecked(v, checked, groupIndex, clickedClassItem);
                if (checked) {
                    // A class whose student count is "0" cannot be checked: its flag goes back to
                    // 0, the box is unticked and a toast explains why; otherwise the whole class
                    // counts, so "30" gives a chooseCount of 30.
                    if ("0".equals(classes.get(clickedClassItem).getStudentCount())) {
                        classes.get(clickedClassItem).setTaskSendChecked(0);
                        v.setChecked(false);
                        Toast.makeText(TaskCreateActivity.this, "班级无学生,无法布置作业",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        classes
                                .get(clickedClassItem)
                                .setChooseCount(
                                        Integer.parseInt(classes.get(clickedClassItem)
                                                .getStudentCount()));
                    }
                } else {
                    // Unchecking clears both the count and any stored groups, so reopening the
                    // chooser starts with no groups extra.
                    classes.get(clickedClassItem).setChooseCount(0);
                    classes.get(clickedClassItem).setGroupInfo(null);
                }
                // Refresh the receiver label first, then the submit button's enabled state.
                updateReceiverCount();
                updateSubmitButton();
            }
        };
        classListView.setAdapter(classAdapter);
        classListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking groups needs a book because the chooser is given the book's subject and
                // study year.
                if (selectedBook == null) {
                    Toast.makeText(context, "只选资源只能全班发送哦！", Toast.LENGTH_SHORT).show();
                } else if ("0".equals(classes.get(position).getStudentCount())) {
                    Toast.makeText(context, "班级无学生", Toast.LENGTH_SHORT).show();
                } else {
                    // Kept so onActivityResult knows which row the chooser's reply updates.
                    clickedClassIndex = position;
                    Intent intent = new Intent(TaskCreateActivity.this, ClassGroupChooseActivity.class);
                    intent.putExtra("className", classes.get(position).getGradeClassName());
                    intent.putExtra("classId", classes.get(position).getClassId());
                    intent.putExtra("subjectId", selectedBook.getSubjectId());
                    intent.putExtra("subjectName", selectedBook.getSubjectName());
                    intent.putExtra("studyYear", selectedBook.getStudyYear());
                    // True only when the whole class is selected (flag 1); partial selections are
                    // passed as groups instead.
                    intent.putExtra("isChecked", classes.get(position).getTaskSendChecked() == 1);
                    if (classes.get(position).getGroupInfo() != null) {
                        intent.putExtra("groups", (Serializable) classes.get(position).getGroupInfo());
                    }
                    // Replies are handled in onActivityResult when the result code is 100.
                    startActivityForResult(intent, 100);
                }
            }
        });

    }

    /**
     * loadClasses is asynchronous, so the class list is replaced later; the three selection
     * collections are emptied now, and onResume is called directly to redraw with them empty: grid
     * and answer-mode layout hidden, packageId reset and submit disabled.
     */
    private void resetAndReload() {
        loadClasses();
        resourceItems.clear();
        selectedExercises.clear();
        selectedResources.clear();
        onResume();
    }

    private void setupResGrid() {
        // Converts 5 dp to pixels with the display density, e.g. density 2.0 gives 10 px, used for
        // both horizontal and vertical spacing.
        int verticalSpacing = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics());
        mDragGrid.setHorizontalSpacing(verticalSpacing);
        mDragGrid.setVerticalSpacing(verticalSpacing);
        resAdapter = new ResourceSelectAdapter(TaskCreateActivity.this, resourceItems, taskRes);
        resAdapter.setDeleteVisible(true);
        mDragGrid.setAdapter(resAdapter);
        mDragGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Nothing to preview when the list is empty.
                if (resourceItems.size() == 0) {
                    return;
                }
                List<DataBean> items = new ArrayList<>();
                // Only the tapped item is previewed, wrapped in a one-element list.
                items.add(resourceItems.get(position));
                ResPreviewActivity.start(context, 0, items, 0);
            }
        });

    }


    /**
     * Public and static, so they outlive any one instance; resources use a LinkedHashMap so the
     * grid keeps insertion order, while exercise order is unspecified; both are nulled in
     * onDestroy and recreated in onCreate or onResume.
     */
    public static Map<String, DataBean> selectedResources;
    public static Map<String, DataBean> selectedExercises;

    private void submitTask() {
        // One entry per selected class: flag 1 sends only the classId, flag 2 adds the chosen
        // groups, and flag 0 classes are left out.
        List<Map<String, Object>> classIds = new ArrayList<>();
        for (ClassesBean classesBean : classes) {
            if (classesBean.getTaskSendChecked() == 1) { // 全选班级
                Map<String, Object> classIdMap = new HashMap<>();
                classIdMap.put("classId", classesBean.getClassId());
                classIds.add(classIdMap);
            } else if (classesBean.getTaskSendChecked() == 2) { // 部分分组
                Map<String, Object> classIdMap = new HashMap<>();
                classIdMap.put("classId", classesBean.getClassId());
                List<Map<String, Object>> groupInfo = new ArrayList<>();
                classIdMap.put("groupInfo", groupInfo);
                // Flag 2 is only set in onActivityResult next to setGroupInfo, so group info is
                // expected to be present here.
                for (ClassGroupBean groupBean : classesBean.getGroupInfo()) {
                    Map<String, Object> grouopMap = null;
                    // A group is added only if at least one member is checked; e.g. members A
                    // checked and B unchecked give members [{studentId: A}] with the group's id
                    // and name.
                    for (ClassGroupBean.MembersBean stu : groupBean.getMembers()) { // 找出选中的小组成员
                        if (stu.isChecked()) {
                            // 存在选中成员才添加一级
                            if (grouopMap == null) {
                                grouopMap = new HashMap<>();
                                grouopMap.put("members", new ArrayList<Map<String, Object>>());
                                grouopMap.put("groupId", groupBean.getGroupId());
                                grouopMap.put("groupName", groupBean.getGroupName());
                            }
                            Map<String, Object> stuMap = new HashMap<>();
                            stuMap.put("studentId", stu.getStudentId());
                            ((ArrayList) grouopMap.get("members")).add(stuMap);
                        }
                    }
                    // 没有选中成员，grouopMap不会生成
                    if (grouopMap != null) {
                        groupInfo.add(grouopMap);
                    }
                }
                // A partially selected class is still added even if none of its groups had a
                // checked member.
                classIds.add(classIdMap);
            }
        }

        // 资源组合
        StringBuffer buf = new StringBuffer();

        // 已选资源
        for (DataBean res : resourceItems) {
            // Each pick becomes "uid-category@@", resources first and then exercise packages; e.g.
            // resource r1 of category 2 and package p1 of category 5 give "r1-2@@p1-5@@", trailing
            // separator included.
            buf.append(res.getUid()).append("-").append(res.getCategory());
            buf.append("@@");
        }

        // 已选习题包
        boolean hasPackage = false;
        for (DataBean dataBean : selectedExercises.values()) {
            buf.append(dataBean.getUid()).append("-").append(dataBean.getCategory());
            buf.append("@@");
            hasPackage = true;
        }

        // An empty buffer means neither resources nor exercises were chosen; the receiver check
        // only runs after that.
        if (TextUtils.isEmpty(buf)) {
            Toast.makeText(this, "请先选择资源", Toast.LENGTH_SHORT).show();
        } else if (classIds.isEmpty()) {
            Toast.makeText(this, "请选择发送对象", Toast.LENGTH_SHORT).show();
        } else {

            // All request parameters are collected here and passed through
            // RequestSigner.signParams before sending.
            Map<String, String> map = new SortTreeMap();
            map.put("title", "学习任务");
            map.put("description", memoText.getText().toString());
            map.put("subjectId", selectedBook == null ? "" : selectedBook.getSubjectId());
            map.put("bookId", selectedBook == null ? "" : selectedBook.getBookId());
            map.put("studyYear", selectedBook == null ? "" : selectedBook.getStudyYear());
            map.put("studyPeriod", selectedBook == null ? "" : selectedBook.getStudyPeriod());
            map.put("classIds", JsonUtils.toJson(classIds));
            // The task type follows the game toggle's selected state.
            map.put("taskType", toggleGame.isSelected() ? "8" : "1");
            // publishTime is sent only once a send time has been picked.
            if (!TextUtils.isEmpty(sendTime.getText().toString())) {
                map.put("publishTime", sendTime.getText().toString()); // 任务发送时间
            }
            if (!TextUtils.isEmpty(closeTime.getText().toString())) {
                map.put("endTime", closeTime.getText().toString()); // 任务过期时间
            } else {
                // Fallback end time is now plus 259,200,000 ms (three days), formatted with
                // requestFormat, while the picked times are sent exactly as displayed.
                map.put("endTime", DateUtils.requestFormat.format(new Date(System.currentTimeMillis() + 3600 * 1000 * 24 * 3)));
            }
          if(!TextUtils.isEmpty(openTime.getText().toString()))
            map.put("startTime", openTime.getText().toString()); // 任务开启时间
            // Both flags use the "001" and "002" codes, set by the switch and by whether any
            // exercise package was added.
            map.put("isShowResult", switchShowAnser.isChecked() ? "001" : "002"); // 是否显示结果
            map.put("hasPackage", hasPackage ? "001" : "002"); // 是否有习题
            map.put("resourceMap", buf.toString());
            map.put("publisher", MyApplication.getUser(this).getUid());
            map.put("scoreType", "1");

            Loading loading = Loading.show(null, this, "正在加载");
            StringResponseHandler handle = new StringResponseHandler(this, loading) {

                @Override
                protected void onBusinessSuccess(ResponseResult result) {
                    super.onBusinessSuccess(result);

                    // Sets result 1 for the caller, closes this screen and opens the teacher task
                    // list.
                    TaskCreateActivity.this.setResult(1);
                    finish();
                    Toast.makeText(TaskCreateActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(TaskCreateActivity.this, TaskListTeacherActivity.class);
                    startActivity(intent);
                }
            };
            ApiRequests.getPublished(this, RequestSigner.signParams(map), handle);
        }
    }


    private void loadClasses() {
        String identity = "";
        // Identity values 1, 2 and 3 map to the request codes below; any other value sends an
        // empty identity.
        if (MyApplication.getUser(this).getIdentity().getIdentity() == 1) {
            identity = "101";
        } else if (MyApplication.getUser(this).getIdentity().getIdentity() == 2) {
            identity = "102";
        } else if (MyApplication.getUser(this).getIdentity().getIdentity() == 3) {
            identity = "103";
        }
        Map<String, String> param = new HashMap<>();
        param.put("uid", MyApplication.getUser(this).getUid());
        param.put("token", MyApplication.getUser(this).getToken());
        param.put("identity", identity);
        // The class list is filtered by book and year only when a book is selected.
        if (selectedBook != null) {
            param.put("bookId", selectedBook.getBookId());
            param.put("studyYear", selectedBook.getStudyYear());
        }

        StringResponseHandler handle = new StringResponseHandler(this) {

            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                // Replaces the whole list, so earlier checks and groups are lost and
                // clickedClassIndex refers to the new list.
                classes = JsonUtils.parseJsonArray(result.getResult(), ClassesBean.class);
                classAdapter.setClasses(classes);
                classAdapter.notifyDataSetChanged();
                // Every class that has students is preselected as a whole class, with its full
                // count chosen.
                Iterator<ClassesBean> it = classes.iterator();
                while (it.hasNext()) {
                    ClassesBean bean = it.next();
                    if (!"0".equals(bean.getStudentCount())) {
                        bean.setTaskSendChecked(1);
                        bean.setChooseCount(Integer.parseInt(bean.getStudentCount()));
                    }
                }
                updateReceiverCount();

            }
        };
        // Errors from this request are not shown to the user.
        handle.setShowError(false);
        ApiRequests.getTeachClassListByBookId(this, RequestSigner.signParams(param), handle);
    }

    /**
     * Sums every class's chooseCount, e.g. 30 and 12 show 42 in the label; when classes is null
     * the label is left unchanged and 0 is returned.
     */
    private int updateReceiverCount() {
        int count = 0;
        if (classes != null) {
            for (int i = 0; i < ListUtils.getSize(classes); i++) {
                count += classes.get(i).getChooseCount();
            }
            receiverCount.setText("发送对象(" + count + "人)");
        }
        return count;
    }

    /**
     * Returns true only when the close time is at least ten minutes after the send time, an empty
     * send time meaning now. Example: send 10:00, close 10:05 gives 300,000 ms, under 600,000, so
     * the dialog shows and false is returned; close 09:59 toasts and returns false. A parse
     * failure prints the trace and returns false.
     */
    private boolean validateTimes() {
        boolean valid = false;
        try {
            long sendTime2 = 0;
            if (TextUtils.isEmpty(sendTime.getText())) {
                sendTime2 = new Date().getTime();
            } else {
                sendTime2 = DateUtils.displayFormat.parse(sendTime.getText().toString()).getTime();
            }

            long closeTime2 = DateUtils.displayFormat.parse(closeTime.getText().toString()).getTime();
            if (closeTime2 <= sendTime2) {
                Toast.makeText(this, "截至时间不能小于发送时间", Toast.LENGTH_SHORT).show();
            } else if ((closeTime2 - sendTime2) < 10 * 60 * 1000) {
                // This branch returns false, so onClick does not submit; the confirm button calls
                // submitTask itself, guarded by the same teacherTask check.
                CountdownDialog.showChoiceDialog("提示",
                        "开始与截至时间间隔少于10分钟，确认发送？", "确认", "取消",
                        this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (teacherTask == null) {
                                    submitTask();
                                }
                            }
                        }, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
            } else {
                valid = true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return valid;
    }

    private void updateSubmitButton() {
        // Disabled when no one receives the task or both static maps are empty; it reads the maps,
        // not resourceItems.
        if (updateReceiverCount() == 0
                || (selectedResources.isEmpty() && selectedExercises.isEmpty())) {
            submit.setEnabled(false);
        } else {
            submit.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The book view sees every result first so it can handle its own picker replies.
        bookchange.onBookPicked(requestCode, resultCode, data);

        // Result code 100 is the group chooser's reply. The count decides the flag: with 30
        // students, 0 gives 0, 30 gives 1 (compared as text against the student count) and 12
        // gives 2.
        if (resultCode == 100) {
            ArrayList<ClassGroupBean> groups = (ArrayList<ClassGroupBean>) data
                    .getSerializableExtra("groups");
            int selectedCount = data.getIntExtra("count", 0);
            classes.get(clickedClassIndex).setChooseCount(selectedCount);
            if (selectedCount == 0) { // 未选择
                classes.get(clickedClassIndex).setTaskSendChecked(0);
            } else if ((selectedCount + "").equals(classes.get(clickedClassIndex).getStudentCount())) {
                classes.get(clickedClassIndex).setTaskSendChecked(1);
            } else {
                classes.get(clickedClassIndex).setTaskSendChecked(2);
            }
            // Groups are stored whatever the count, including when the class ends up unchecked.
            classes.get(clickedClassIndex).setGroupInfo(groups);
            classAdapter.notifyDataSetChanged();
            updateReceiverCount();
        }
    }


    @OnClick({R.id.submit, R.id.res_choose, R.id.exercise_choose, R.id.sendTime_layout,
            R.id.closeTime_layout, R.id.toggle_stand, R.id.toggle_game, R.id.openTime_layout, R.id.task_dir})
    public void onClick(View view) {
        switch (view.getId()) {
            // 提交
            case R.id.submit:
                // The under-ten-minute case submits through validateTimes's dialog instead of
                // here.
                if (validateTimes() && teacherTask == null) {
                    submitTask();
                }
                break;
            case R.id.res_choose:
                if (selectedBook == null) {
                    ToastUtils.show(this, "请先选择课本科目");
                } else {
                    // 选择课件
                    Intent intent = new Intent(this, ChoosingResActivity.class);
                    // onResume rereads the static maps when this screen returns from the picker.
                    intent.putExtra("yearType", SemesterTypeView.typeNine);
                    startActivityForResult(intent, resChooseRequestCode);
                }
                break;
            case R.id.exercise_choose:
                if (selectedBook == null) {
                    ToastUtils.show(this, "请先选择课本科目");
                } else {
                    // 选择习题
                    Intent taskIntent = new Intent(this, TaskCreateExercisesListActivity.class);
                    taskIntent.putExtra("resourceId", selectedBook);
                    startActivityForResult(taskIntent, exerciseChooseRequestCode);
                }
                break;
            // 开始时间
            case R.id.sendTime_layout:
                // The picker gets the current time and the millis of the shown send time; a pick
                // sets both send and open time, so the open time follows the send time.
                new DateTimePickerDialog(this, System.currentTimeMillis(), DateUtils.toMillis(sendTime.getText().toString(), "yyyy-MM-dd HH:mm")) {
                    @Override
                    public void onTimeSelected(String time) {
                        super.onTimeSelected(time);

                        sendTime.setText(time);
                        openTime.setText(time);
                    }
                }.show();

                break;
            //开启时间
            case R.id.openTime_layout:
                // The open time picker gets the send time's millis as its first value.
                new DateTimePickerDialog(this, DateUtils.toMillis(sendTime.getText().toString(),"yyyy-MM-dd HH:mm"), DateUtils.toMillis(openTime.getText().toString(), "yyyy-MM-dd HH:mm")) {
                    @Override
                    public void onTimeSelected(String time) {
                        super.onTimeSelected(time);

                        openTime.setText(time);
                    }
                }.show();
                break;
            // 结束时间
            case R.id.closeTime_layout:
                // Default close time is the send time plus 300,000 ms (five minutes), or now plus
                // five minutes when no send time is set; send 10:00 gives 10:05.
                long defTime;
                if (TextUtils.isEmpty(sendTime.getText())) {
                    defTime = (new Date().getTime()) + 5 * 60 * 1000;
                } else {
                    defTime = DateUtils.toMillis(sendTime.getText().toString(), "yyyy-MM-dd HH:mm") + 5 * 60 * 1000;
                }

                new DateTimePickerDialog(this, defTime, DateUtils.toMillis(closeTime.getText().toString(), "yyyy-MM-dd HH:mm")) {
                    @Override
                    public void onTimeSelected(String time) {
                        super.onTimeSelected(time);

                        closeTime.setText(time);
                    }
                }.show();

                break;

            case R.id.toggle_stand:
                // The two toggles are kept mutually exclusive, and tapping the one already
                // selected does nothing.
                if (!toggleStand.isSelected()) {
                    // 切换成普通答题
                    toggleGame.setSelected(false);
                    toggleStand.setSelected(true);
                }
                break;
            case R.id.toggle_game:
                if (!toggleGame.isSelected()) {
                    // 切换成游戏答题
                    toggleGame.setSelected(true);
                    toggleStand.setSelected(false);
                    // Game mode may be reverted once the server answers.
                    checkGameSupport();
                }
                break;


        }
    }

    /**
     * 检查能否支持发送游戏答题
     */
    private void checkGameSupport() {
        Map<String, String> params = new HashMap<>();
        // packageId comes from onResume and is "" when no questions are selected.
        params.put("packageId", packageId);
        StringResponseHandler handler = new StringResponseHandler(this, Loading.show(null, this, "正在加载")) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                try {
                    // parseBoolean is true only for "true", ignoring case, so any other result
                    // switches back to standard mode.
                    Boolean isLegal = Boolean.parseBoolean(result.getResult());
                    if (!isLegal) {
                        Toast.makeText(TaskCreateActivity.this, "您选择了主观题，不支持游戏答题哦！", Toast.LENGTH_SHORT).show();
                        toggleStand.setSelected(true);
                        toggleGame.setSelected(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure while handling the reply reverts to standard mode as well, and so
                    // does a business error below.
                    toggleStand.setSelected(true);
                    toggleGame.setSelected(false);
                }
            }

            @Override
            protected void onBusinessError(ResponseResult result) {
                super.onBusinessError(result);
                toggleStand.setSelected(true);
                toggleGame.setSelected(false);
            }
        };
        ApiRequests.checkResourceType(this, RequestSigner.signParams(params), handler);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The maps are emptied before the fields are nulled, so any other holder of these same map
        // objects sees them empty.
        selectedResources.clear();
        selectedExercises.clear();
        selectedExercises = null;
        selectedResources = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The maps are recreated when onDestroy has nulled them.
        if (selectedResources == null) {
            selectedResources = new LinkedHashMap<>();
        }
        if (selectedExercises == null) {
            selectedExercises = new HashMap<>();
        }

        // The label counts resources only; exercises get their own label below.
        taskRes.setText("已选取" + selectedResources.size() + "个学习资源");
        if (selectedResources.size() == 0) {
            resourceItems.clear();
            mDragGrid.setVisibility(View.GONE);
        } else {
            mDragGrid.setVisibility(View.VISIBLE);
            resourceItems.clear();
            resourceItems.addAll(DataBeanUtils.valuesToList(selectedResources));
            // A new adapter is built on each resume that has resources.
            resAdapter = new ResourceSelectAdapter(TaskCreateActivity.this, resourceItems, taskRes);
            resAdapter.setDeleteVisible(true);
            mDragGrid.setAdapter(resAdapter);
        }

        // 习题包
        int exerciseCount = 0;
        // Question counts are summed over all packages; packageId ends up as the uid of the last
        // package iterated, and any package whose uid differs from the stored one resets to
        // standard mode. Example: stored "" and one package p1 resets and stores p1; the next
        // resume with p1 keeps the game choice.
        for (DataBean dataBean : selectedExercises.values()) {
            exerciseCount += dataBean.getQuestionCount();
            if (!dataBean.getUid().equals(packageId)) {
                // 当前的packageId前后变化，重置游戏态
                toggleStand.setSelected(true);
                toggleGame.setSelected(false);
            }
            packageId = dataBean.getUid();
        }
        // Zero questions in total, even with packages selected, clears packageId and hides the
        // answer-mode layout.
        if (exerciseCount == 0) {
            packageId = "";
            doingModeLayout.setVisibility(View.GONE);

        } else {
            doingModeLayout.setVisibility(View.VISIBLE);

        }
        exerciseTv.setText(String.format("已选习题%d道", exerciseCount));

        // Recomputes the submit button's state from the refreshed selections.
        updateSubmitButton();

    }

}
