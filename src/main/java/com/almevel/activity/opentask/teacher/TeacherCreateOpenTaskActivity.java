/*
 * Screen where a teacher composes and publishes an open assignment: text, up to nine images, up to
 * six voice clips, one video and chosen library resources, sent to whole classes or to picked
 * students. onCreate loads the teacher's subjects and then the classes for the chosen subject.
 * Class checkboxes and the group picker result keep each class's send state and chosen count, and
 * those values feed the receiver total. On publish, validateAndSubmit builds the class payload,
 * uploadAllAndSubmit uploads voice and then video through one UploadTask, and submitTask posts
 * everything, with images sent as multipart files. The public static selectedImages and
 * categoryDataMap are created in initData and nulled in onDestroy.
 */
package com.almevel.activity.opentask.teacher;

import android.Manifest;
import android.network.ResponseHandler;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayerStandard;

import com.android.volley.model.FormFile;
import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.activity.CameraActivity;
import com.almevel.activity.ChoosingResActivity;
import com.almevel.activity.ClassGroupChooseActivity;
import com.almevel.activity.MyApplication;
import com.almevel.activity.ResPreviewActivity;
import com.almevel.activity.SelectImgActivity;
import com.almevel.activity.TaskListTeacherActivity;
import com.almevel.activity.uploadres.UploadTask;
import com.almevel.adapter.opentask.teacher.OpenTaskAudioAdapter;
import com.almevel.adapter.opentask.teacher.OpenTaskImgAdapter;
import com.almevel.adapter.ClassCheckAdapter;
import com.almevel.adapter.ResourceSelectAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ClassGroupBean;
import com.almevel.entity.ClassesBean;
import com.almevel.entity.DataBean;
import com.almevel.entity.OpenTaskResMapBean;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.SubjectsBean;
import com.almevel.entity.TeaGiveLessons;
import com.almevel.entity.UploadResInfo;
import com.almevel.entity.User;
import com.almevel.utils.CountdownDialog;
import com.almevel.utils.DataBeanUtils;
import com.almevel.utils.DateUtils;
import com.almevel.utils.ImageUtils;
import com.almevel.utils.ImageUtils2;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.ToastUtils;
import com.almevel.views.EbagGridView;
import com.almevel.views.ListViewForScollView;
import com.almevel.views.Mp3PlayerNoSeek;
import com.almevel.views.RecordControlView;
import com.almevel.views.RecordDialog;
import com.almevel.views.SelectAnswerModeDialog;
import com.almevel.views.SemesterTypeView;
import com.almevel.views.DateTimePickerDialog;
import com.almevel.views.BottomListDialog;
import com.almevel.views.ImagePreviewDialog;
import com.zhaojin.myviews.Loading;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 布置新的开放作业界面
 */
public class TeacherCreateOpenTaskActivity extends BaseViewActivity implements View.OnTouchListener {
    /**
     * 存放选择的本地图片
     */
    public static List<UploadResInfo> selectedImages;
    /**
     * 存放选择的资源对象
     */
    public static Map<String, DataBean> categoryDataMap;
    /**
     * Request codes that onActivityResult and the permission request match against; they only need
     * to differ from one another.
     */
    private final int requestPermissionCode = 100;
    private final int selectImgRequestCode = 1893;
    private final int cameraRequestCode = 837;
    private final int chooseResRequestCode = 293;
    private final int groupRequestCode = 309;
    /**
     * Category keys with two uses: they label the answer-mode entries built in initData, and they
     * are the keys of the resource map sent by submitTask. The default answerType lists the first
     * four.
     */
    private final String TEXT_CATEGORY = "A001";
    private final String IMAGE_CATEGORY = "A002";
    private final String VOICE_CATEGORY = "A003";
    private final String VIDEO_CATEGORY = "A004";
    private final String RES_CATEGORY = "A005";
    /**
     * Picked media waiting for upload. openVideoCamera keeps videoList at one entry at most, and
     * recordVoice keeps voiceList at six at most.
     */
    private List<UploadResInfo> videoList, voiceList;
    private List<DataBean> resList;
    private List<SubjectsBean> subjectList;// 存放科目列表
    private List<ClassesBean> classList; //存放班级列表
    private List<DataBean> answerModeList;// 存放回答方式类型列表

    private OpenTaskImgAdapter imgAdapter;
    private OpenTaskAudioAdapter voiceAdapter;
    private ResourceSelectAdapter resAdapter;
    private ClassCheckAdapter classAdapter;
    /**
     * Starts with all four answer categories, matching the four pre-checked entries in
     * answerModeList. The answer-mode dialog replaces it with its data string, and it is sent only
     * while online answering is shown.
     */
    private String answerType = "A001,A002,A003,A004"; // 接收者回答方式类型(多选)
    private User user;    // 用户对象
    /**
     * Position in classList of the class whose group picker was opened; onActivityResult writes
     * the picker's result back to the class at this index.
     */
    private int selectedClassIndex;
    private UploadTask uploader;

    /**
     * Rebuilt by buildClassSendList on every submit. Its size decides whether the multi-grade
     * confirmation appears.
     */
    private List<String> gradeIds = new ArrayList<>();   // 存放已选择的年级id
    /**
     * Computed in validateAndSubmit and read later by submitTask, after any uploads have finished.
     */
    private List<Map<String, Object>> classSendList;
    /**
     * Upload ids paired with file dates. The upload callbacks fill these lists, and
     * uploadAllAndSubmit clears them before each attempt.
     */
    private List<OpenTaskResMapBean> voiceResMaps = new ArrayList<>();
    private List<OpenTaskResMapBean> videoResMaps = new ArrayList<>();
    /**
     * Set by uploadAllAndSubmit and closed by dismissLoading, either when an upload fails or when
     * the publish request completes.
     */
    private Loading loadingDialog;
    private String studyYear; // 学年学期
    @Bind(R.id.textbtn)
    TextView textbtn;

    @Bind(R.id.open_task_img_list)
    EbagGridView mImgGridView;
    @Bind(R.id.open_task_voice_list)
    EbagGridView mVoiceGridView;
    @Bind(R.id.open_task_res_list)
    EbagGridView mResGridView;

    @Bind(R.id.open_task_vid_layout)
    RelativeLayout vidLayout;
    @Bind(R.id.open_task_vid)
    ImageView mVidImageView;  // 视频预览
    @Bind(R.id.res_detele_vid)
    ImageView deteleVideoImageView; // 删除视频资源
    @Bind(R.id.open_task_vid_start_iv)
    ImageView startVideoImageView; // 播放视频资源

    /**
     * 选择班级布置列表
     */
    @Bind(R.id.open_task_classListView)
    ListViewForScollView classListView;
    @Bind(R.id.receiver_count)
    TextView receiverCount;

    @Bind(R.id.open_task_select_subject_tv)
    TextView mSubjectTextView; // 选择科目

    @Bind(R.id.online_layout)
    LinearLayout onlineAnserLayout;// 在线答题
    @Bind(R.id.switch_showAnser)
    SwitchCompat mSwitchCompat;
    @Bind(R.id.open_task_select_student_answer_mode_tv)
    TextView selectStudentAnswerModeTv;
    @Bind(R.id.close_time)
    TextView closeTime;
    @Bind(R.id.memo_text)
    EditText msgEditText;// 作业内容

    /**
     * initData must run before setupViews, because the adapters are built from the lists that
     * initData creates. ButterKnife.bind must come before any use of a bound view such as textbtn
     * here. loadSubjects chains into the class request once subjects arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_create_open_task);
        initData();
        ButterKnife.bind(this);
        setTitleText("布置开放作业");
        textbtn.setVisibility(View.VISIBLE);
        textbtn.setText("布置");
        user = MyApplication.getUser(context);
        studyYear = PreferenceStore.getInstance(context).getStudyYear();
        setupViews();           // 初始化控件
        loadSubjects();         // 加载科目列表
    }

    // 初始化控件
    private void setupViews() {
        // 作业内容输入框滑动冲突
        msgEditText.setOnTouchListener(this);
        // The default deadline is three days ahead: 1000 * 60 * 60 * 24 * 3 = 259,200,000 ms. That
        // product still fits in an int, whose limit is about 2.1 billion, before it is added to
        // the long current time.
        closeTime.setText(DateUtils.MINUTE_FORMAT.format(new Date(System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 3)));
        // 图片适配器
        imgAdapter = new OpenTaskImgAdapter(context, selectedImages);
        imgAdapter.setDeleteVisible(true);
        // The delete callback removes the entry from selectedImages itself before refreshing, so
        // the list that submit and the preview read stays in step with the grid.
        imgAdapter.setOnDeleteListener(new OpenTaskImgAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int i) {
                selectedImages.remove(i);
                imgAdapter.notifyDataSetChanged();
            }
        });
        mImgGridView.setAdapter(imgAdapter);
        mImgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The preview receives every selected image and opens at the tapped position.
                new ImagePreviewDialog(TeacherCreateOpenTaskActivity.this, selectedImages)
                        .showAt(position);
            }
        });

        // 语音适配器
        voiceAdapter = new OpenTaskAudioAdapter(context, voiceList);
        voiceAdapter.setDeleteVisible(true);
        // Removing a clip by index from voiceList also removes it from the upload, because
        // uploadAllAndSubmit reads this same list.
        voiceAdapter.setOnDeleteListener(new OpenTaskAudioAdapter.OnVoiceDeleteListener() {
            @Override
            public void onDelete(int i) {
                voiceList.remove(i);
                voiceAdapter.notifyDataSetChanged();
            }
        });
        mVoiceGridView.setAdapter(voiceAdapter);

        // 资源适配器
        resAdapter = new ResourceSelectAdapter(this, resList, new TextView(context));
        resAdapter.setDeleteVisible(true);
        mResGridView.setAdapter(resAdapter);
        mResGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Only the tapped resource is passed on, as a one-element list shown from index 0.
                // The size check skips a click that arrives while the list is empty.
                if (resList.size() != 0) {
                    ArrayList<DataBean> resListTitles = new ArrayList<DataBean>();
                    resListTitles.add(resList.get(position));
                    ResPreviewActivity.start(context, 0, resListTitles, 0);
                }
            }
        });
        // 视频预览控件的删除按钮监听
        deteleVideoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing videoList is what lets openVideoCamera accept a new video, since it
                // refuses while the list is non-empty.
                videoList.clear();
                vidLayout.setVisibility(View.GONE);
            }
        });
        // 视频预览控件开始播放视频文件
        startVideoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first entry is played, because the list holds at most one video.
                if (videoList.size() > 0)
                    JZVideoPlayerStandard.startFullscreen(context, JZVideoPlayerStandard.class, videoList.get(0).getFilePath(), "");
            }
        });

        // Checking a class selects all of its students, setting chooseCount to studentCount parsed
        // as an int, so "30" gives 30. A class whose count string is "0" has its check undone,
        // with a toast. Unchecking drops the count and any group selection. In every case the
        // receiver total is recomputed afterwards.
        classAdapter = new ClassCheckAdapter(this, classList) {
            @Override
            public void onClassChecked(CompoundButton compoundButton, boolean isChecked, int position, int index) {
                super.onClassChecked(compoundButton, isChecked, position, index);
                if (isChecked) {
                    if ("0".equals(classList.get(index).getStudentCount())) {
                        classList.get(index).setTaskSendChecked(0);
                        compoundButton.setChecked(false);
                        Toast.makeText(context, "班级无学生,无法布置作业", Toast.LENGTH_SHORT).show();
                    } else {
                        classList.get(index).setChooseCount(Integer.parseInt(classList.get(index).getStudentCount()));
                    }
                } else {
                    classList.get(index).setChooseCount(0);
                    classList.get(index).setGroupInfo(null);
                }
                updateReceiverCount();
            }
        };
        classListView.setAdapter(classAdapter);
        classListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Opens the group picker for one class. Subjects must be loaded, because the
                // subject id is read from mSubjectTextView's tag, and classes reporting "0"
                // students are refused.
                if (subjectList == null || subjectList.size() <= 0) {
                    Toast.makeText(context, "请先选择科目", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("0".equals(classList.get(position).getStudentCount())) {
                    Toast.makeText(context, "班级无学生", Toast.LENGTH_SHORT).show();
                    return;
                }
                selectedClassIndex = position;
                Intent intent = new Intent(context, ClassGroupChooseActivity.class);
                intent.putExtra("className", classList.get(position).getGradeClassName());
                intent.putExtra("classId", classList.get(position).getClassId());
                intent.putExtra("subjectId", (String) mSubjectTextView.getTag());
                intent.putExtra("subjectName", mSubjectTextView.getText().toString().trim());
                intent.putExtra("studyYear", studyYear);
                // The class's current whole-class state and any earlier group selection are passed
                // along so the picker can show them. The answer returns under groupRequestCode.
                intent.putExtra("isChecked", classList.get(position).getTaskSendChecked() == 1 ? true : false);
                // 之前已选中的数据
                if (classList.get(position).getGroupInfo() != null)
                    intent.putExtra("groups", (Serializable) classList.get(position).getGroupInfo());
                startActivityForResult(intent, groupRequestCode);
            }
        });

        // 开关监听
        mSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The switch only toggles visibility; fillOnlineParams later reads that visibility
                // as the online-answer flag.
                onlineAnserLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    // 加载科目列表
    private void loadSubjects() {
        // 创建请求参数
        Map<String, String> params = new HashMap<>();
        // Fetches the teacher's subjects for the current study year. On a non-empty result, the
        // first subject is picked, saved and used to load classes when no subject was remembered;
        // otherwise applySubjects tries to restore the remembered one. An empty result only shows
        // a toast and leaves subjectList empty, so showSubjectDialog will request again.
        params.put("uid", user.getUid());
        params.put("studyYear", studyYear);
        // This local dialog is handed to the handler and is separate from the loadingDialog field
        // used while submitting.
        Loading loadingDialog = Loading.show(null, context, "正在加载...");
        ResponseHandler responseHandler = new ResponseHandler(TeacherCreateOpenTaskActivity.this, loadingDialog) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                List<TeaGiveLessons> datas = JsonUtils.parseJsonArray(responseResult.getResult(), TeaGiveLessons.class);
                if (datas != null && datas.size() > 0) {
                    final List<SubjectsBean> subjects = ListUtils.toSubjects(datas);
                    String subjectId = PreferenceStore.getInstance(context).getOpenTaskSubject();
                    if (TextUtils.isEmpty(subjectId)) {
                        mSubjectTextView.setText(subjects.get(0).getSubjectName());
                        mSubjectTextView.setTag(subjects.get(0).getSubjectId());
                        PreferenceStore.getInstance(context).setOpenTaskSubject(subjects.get(0).getSubjectId());
                        subjectList.addAll(subjects);
                        // With a single subject, the label's compound drawables are removed, and
                        // showSubjectDialog will not open a list.
                        if (subjects.size() == 1) {
                            mSubjectTextView.setCompoundDrawables(null, null, null, null);
                        }
                        loadClasses();
                    } else {
                        applySubjects(subjects, subjectId);
                    }
                } else {
                    Toast.makeText(context, "该老师暂无当前学年授课课本,请到授课设置进行设置", Toast.LENGTH_SHORT).show();
                }
            }
        };
        ApiRequests.getTeachSubjectTreeByYearAndClass(this, RequestSigner.signParams(params), responseHandler);
    }

    /**
     * Restores the remembered subject id if it is in the fetched list, for example when the
     * teacher still teaches it.
     */
    private void applySubjects(List<SubjectsBean> subjects, String subjectId) {
        for (int i = 0; i < subjects.size(); i++) {
            SubjectsBean subject = subjects.get(i);
            if (subjectId.equals(subject.getSubjectId())) {
                mSubjectTextView.setText(subject.getSubjectName());
                mSubjectTextView.setTag(subject.getSubjectId());
                break;
            }
        }
        // The fallback fires only when the label text still equals the select_subject_hint_text
        // string, which means no id matched. In that case the first subject is chosen and saved in
        // place of the remembered one.
        String select_subject_hint_text = getResources().getString(R.string.select_subject_hint_text);
        if (mSubjectTextView.getText().toString().equals(select_subject_hint_text)) {
            mSubjectTextView.setText(subjects.get(0).getSubjectName());
            mSubjectTextView.setTag(subjects.get(0).getSubjectId());
            PreferenceStore.getInstance(context).setOpenTaskSubject(subjects.get(0).getSubjectId());
        }
        subjectList.addAll(subjects);
        if (subjectList.size() == 1) {
            mSubjectTextView.setCompoundDrawables(null, null, null, null);
        }
        // Classes are then loaded for whichever subject ended up in the label's tag.
        loadClasses();
    }

    // 加载班级列表
    private void loadClasses() {
        // Requests classes for the subject id held in mSubjectTextView's tag, so the tag must be
        // set before this runs.
        Map<String, String> params = new HashMap<>();
        params.put("uid", MyApplication.getUser(TeacherCreateOpenTaskActivity.this).getUid());
        params.put("studyYear", studyYear);
        params.put("subjectId", (String) mSubjectTextView.getTag());
        ResponseHandler classesResponseHandler = new ResponseHandler(TeacherCreateOpenTaskActivity.this) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                // The parsed list replaces classList entirely, which drops earlier checks and
                // group selections. This is the only place classList is assigned.
                classList = JsonUtils.parseJsonArray(responseResult.getResult(), ClassesBean.class);
                classAdapter.setClasses(classList);
                classAdapter.notifyDataSetChanged();
            }
        };
        ApiRequests.getTeachClassListBySubjectId(this, RequestSigner.signParams(params), classesResponseHandler);
    }

    // 创建已选班级列表
    private List<Map<String, Object>> buildClassSendList(List<ClassesBean> classesData) {
        // Turns class states into the classIds payload and collects the distinct non-empty grade
        // ids. State 1 (whole class) gives {classId}. State 2 (partial) gives {classId,
        // groupInfo}, with groupInfo a list of {groupId, groupName, members:[{studentId}]}. State
        // 0 is skipped. For example, two whole classes of one grade plus a partial class of
        // another give three entries and two grade ids.
        gradeIds.clear();
        List<Map<String, Object>> result = new ArrayList<>();
        for (ClassesBean classesBean : classesData) {
            if (classesBean.getTaskSendChecked() == 1) {
                if (!TextUtils.isEmpty(classesBean.getGradeId()))
                    if (!gradeIds.contains(classesBean.getGradeId()))
                        gradeIds.add(classesBean.getGradeId());
                Map<String, Object> map = new HashMap<>();
                map.put("classId", classesBean.getClassId());
                result.add(map);
            } else if (classesBean.getTaskSendChecked() == 2) {
                if (!TextUtils.isEmpty(classesBean.getGradeId()))
                    if (!gradeIds.contains(classesBean.getGradeId()))
                        gradeIds.add(classesBean.getGradeId());
                Map<String, Object> map = new HashMap<>();
                map.put("classId", classesBean.getClassId());
                List groupInfo = new ArrayList();
                map.put("groupInfo", groupInfo);
                for (ClassGroupBean group : classesBean.getGroupInfo()) {
                    Map groupMap = null;
                    // groupMap is created lazily on the first checked member, so a group with no
                    // checked members is left out entirely.
                    for (ClassGroupBean.MembersBean member : group.getMembers()) {
                        if (member.isChecked()) {
                            if (groupMap == null) {
                                groupMap = new HashMap();
                                groupMap.put("members", new ArrayList());
                                groupMap.put("groupId", group.getGroupId());
                                groupMap.put("groupName", group.getGroupName());
                            }
                            Map memberMap = new HashMap();
                            memberMap.put("studentId", member.getStudentId());
                            ((ArrayList) groupMap.get("members")).add(memberMap);
                        }
                    }
                    if (groupMap != null)
                        groupInfo.add(groupMap);
                }
                result.add(map);
            }
        }
        return result;
    }

    /**
     * Leaves at once when nothing has been entered: the trimmed text is empty and all four media
     * lists are empty. Subject and class choices do not count. Otherwise it asks for confirmation;
     * only the confirm button finishes, and cancel has no listener.
     */
    private void confirmLeave() {
        if (
                TextUtils.isEmpty(msgEditText.getText().toString().trim()) &&
                        selectedImages.size() <= 0 &&
                        voiceList.size() <= 0 &&
                        videoList.size() <= 0 &&
                        resList.size() <= 0
                ) {
            finish();
        } else {
            CountdownDialog.showChoiceDialog("提醒", "是否放弃布置本次作业?", "确定", "取消", this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    finish();
                }
            }, null);
        }
    }

    /**
     * Reached through the view binder for nine IDs. Every click first calls
     * Mp3PlayerNoSeek.postPlayer and then dispatches by view ID. bt_camera records video; the
     * photo camera is reached through bt_img's dialog.
     */
    @OnClick({R.id.menu_back, R.id.textbtn, R.id.closeTime_layout, R.id.open_task_subject_layout, R.id.bt_speech, R.id.bt_img, R.id.bt_camera, R.id.bt_res, R.id.open_task_select_student_answer_mode_layout})
    public void onClick(View v) {
        Mp3PlayerNoSeek.postPlayer(context);
        switch (v.getId()) {
            case R.id.menu_back:
                confirmLeave();
                break;
            case R.id.textbtn:
                validateAndSubmit();
                break;
            case R.id.closeTime_layout:
                showCloseTimePicker();
                break;
            case R.id.open_task_subject_layout:
                showSubjectDialog();
                break;
            case R.id.bt_speech:
                recordVoice();
                break;
            case R.id.bt_img:
                showImageSourceDialog();
                break;
            case R.id.bt_camera:// 视频
                checkPermissionsAndOpenCamera(true);
                break;
            case R.id.bt_res:
                chooseResource();
                break;
            case R.id.open_task_select_student_answer_mode_layout:
                showAnswerModeDialog();
                break;
        }
    }

    // 校验并提交作业
    private void validateAndSubmit() {
        // Checks run in order and stop at the first failure: a subject is loaded, at least one
        // receiver is counted, and some content exists. updateReceiverCount also refreshes the
        // label while it checks. For example, two classes with 0 and 5 chosen students give 5,
        // which passes.
        if (subjectList == null || subjectList.size() <= 0) {
            ToastUtils.show(context, "请选择科目");
        } else if (classList == null || classList.size() <= 0 || updateReceiverCount() < 1) {
            ToastUtils.show(context, "请选择发送班级");
        } else if (TextUtils.isEmpty(msgEditText.getText().toString().trim())
                && selectedImages.size() < 1 && videoList.size() < 1 && voiceList.size() < 1
                && resList.size() < 1) {
            ToastUtils.show(context, "请输入作业内容");
        } else {
            classSendList = buildClassSendList(classList);
            // Selected classes spanning two or more distinct grades make the upload wait for
            // confirmation; with one grade it starts at once.
            if (gradeIds.size() > 1) {
                // 两个以及以上年级弹出提醒
                CountdownDialog.showChoiceDialog("", "即将给多个年级的班级布置作业，是否确认?", "确定", "取消", this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        uploadAllAndSubmit();
                    }
                }, null);
            } else {
                // 上传资源文件
                uploadAllAndSubmit();
            }
        }
    }

    // 截止日期选择
    private void showCloseTimePicker() {
        // The earliest selectable time is five minutes from now (300000 ms). The picker opens at
        // the shown deadline, parsed with "yyyy-MM-dd HH:mm". fillOnlineParams appends seconds to
        // that text, so the chosen string should keep minute precision.
        long beforeData = new Date().getTime() + 300000;
        DateTimePickerDialog dialog = new DateTimePickerDialog(
                this, beforeData,
                DateUtils.parseDate(closeTime.getText().toString(), "yyyy-MM-dd HH:mm")) {
            @Override
            public void onDateTimeSelected(String dateTimeStr) {
                closeTime.setText(dateTimeStr);
            }
        };
        dialog.showPicker();
    }

    // 选择回答方式
    private void showAnswerModeDialog() {
        // The dialog gets the four preset categories. On confirm, the label shows the display text
        // and answerType takes the data string.
        SelectAnswerModeDialog selectAnswerModeDialog = new SelectAnswerModeDialog(context, answerModeList) {
            @Override
            public void onSelectionConfirmed(String txt, String data) {
                selectStudentAnswerModeTv.setText(txt);
                answerType = data;
            }
        };
        selectAnswerModeDialog.show();
    }

    // 选择图片上传
    private void showImageSourceDialog() {
        // The nine-image cap is checked before offering camera or gallery. The camera result path
        // checks it again when the photo comes back.
        if (selectedImages.size() >= 9) {
            Toast.makeText(context, "图片最多选择9张", Toast.LENGTH_SHORT).show();
            return;
        }
        // Tapping the dialog's content background dismisses it. Each of the two buttons either
        // starts the photo camera, after the permission check, or the image picker, and then
        // dismisses.
        final Dialog dialog = new Dialog(context, R.style.Transparent2);
        dialog.setCanceledOnTouchOutside(true);
        View contentView = View.inflate(context, R.layout.layout_selectheader, null);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.camare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermissionsAndOpenCamera(false);
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SelectImgActivity.class);
                startActivityForResult(intent, selectImgRequestCode);
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
    }

    // 动态权限
    private void checkPermissionsAndOpenCamera(boolean isOpenCamera) {
        // On Android 6.0 (API 23) and above, storage, microphone and camera permissions must all
        // be granted even for a plain photo. If any is missing, all three are requested under
        // requestPermissionCode and nothing opens in this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int perm1 =
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int perm2 =
                    ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            int perm3 =
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (
                    perm1 == PackageManager.PERMISSION_GRANTED
                            && perm2 == PackageManager.PERMISSION_GRANTED
                            && perm3 == PackageManager.PERMISSION_GRANTED
                    ) {
                if (isOpenCamera) {
                    openVideoCamera();
                } else {
                    openPhotoCamera();
                }
            } else {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA
                        },
                        requestPermissionCode
                );
            }
        } else {
            // Below API 23 no runtime check is done, and the chosen camera mode opens directly.
            if (isOpenCamera) {
                openVideoCamera();
            } else {
                openPhotoCamera();
            }
        }

    }

    // 选择科目
    private void showSubjectDialog() {
        // With no subjects yet, tapping requests them again instead of showing a dialog. With
        // exactly one subject, nothing happens.
        if (subjectList.size() == 0) {
            loadSubjects();
            return;
        }
        if (subjectList.size() > 1) {
            List<String> strings = ListUtils.toSubjectNames(subjectList);
            BottomListDialog bottomListDialog = new BottomListDialog(context, strings) {
                @Override
                public void onItemChosen(int index) {
                    super.onItemChosen(index);
                    // Picking a subject remembers it and reloads the classes, which discards the
                    // current class selections.
                    mSubjectTextView.setText(subjectList.get(index).getSubjectName());
                    mSubjectTextView.setTag(subjectList.get(index).getSubjectId());
                    PreferenceStore.getInstance(context).setOpenTaskSubject(subjectList.get(index).getSubjectId());
                    // 更新班级列表
                    loadClasses();
                }
            };
            bottomListDialog.updateItemText(mSubjectTextView.getText().toString().trim());
            bottomListDialog.show();
        }
    }

    // 选择已上传资源
    private void chooseResource() {
        // The choice is not read from the returned intent. On RESULT_OK, onActivityResult rebuilds
        // resList from the static categoryDataMap.
        Intent intent = new Intent(context, ChoosingResActivity.class);
        intent.putExtra("yearType", SemesterTypeView.typeThree);
        startActivityForResult(intent, chooseResRequestCode);
    }

    // 录音
    private void recordVoice() {
        // At most six clips are allowed. setMaxTime receives 5 * 60 = 300 for each recording.
        if (voiceList.size() >= 6) {
            Toast.makeText(context, "最多只能上传6段语音", Toast.LENGTH_SHORT).show();
            return;
        }
        final RecordDialog recordDialog = new RecordDialog(context);
        recordDialog.recordLayout.setMaxTime(5 * 60);
        recordDialog.setUseListener(new RecordControlView.OnUseListener() {
            @Override
            public void onExit() {

            }

            @Override
            public void onRecorded(String filePath, String fileName) {
                // 完成录音时回调
                UploadResInfo info = new UploadResInfo();
                info.setFilePath(filePath);
                info.setFileName(fileName);
                info.setDate(ListUtils.getFileDate(filePath));
                voiceList.add(info);
                voiceAdapter.notifyDataSetChanged();
                recordDialog.dismiss();
            }
        });
        recordDialog.show();
    }

    // 拍摄视频
    private void openVideoCamera() {
        // Only one video is allowed; deleting the preview clears videoList and enables this again.
        if (videoList.size() > 0) {
            Toast.makeText(context, "最多只能上传1个视频", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("features", CameraActivity.FEATURE_VIDEO);
        startActivityForResult(intent, cameraRequestCode);
    }

    // 拍照
    private void openPhotoCamera() {
        // Photo and video share cameraRequestCode; onActivityResult separates them by the result
        // codes 1 and 2.
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("features", CameraActivity.FEATURE_PHOTO);
        startActivityForResult(intent, cameraRequestCode);

    }

    /**
     * Sums chooseCount over all classes, writes the total into the label and returns it; for
     * example, 30 + 12 shows "接收人(42人)". Before classes are loaded, it returns 0 and leaves the
     * label untouched.
     */
    private int updateReceiverCount() {
        int totalCount = 0;
        if (classList != null) {
            for (int i = 0; i < ListUtils.size(classList); i++) {
                totalCount += classList.get(i).getChooseCount();
            }
            receiverCount.setText("接收人(" + totalCount + "人)");
            return totalCount;
        }
        return 0;
    }

    /**
     * Builds multipart parts for the images. Each existing file is compressed and sent under the
     * field name "uploadFiles" with its selected file name.
     */
    private FormFile[] buildUploadFiles() {
        List<File> files = ListUtils.toFiles(selectedImages);
        List<FormFile> temp = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) { // 获取所有文件
            File file = files.get(i);
            // Missing files are skipped, so the array can be shorter than selectedImages, while
            // buildResourceMap still lists every name. The name comes from selectedImages at the
            // same index, which relies on toFiles keeping positions.
            if (file != null && file.exists()) {
                file = ImageUtils.compressImage(file); // 图片压缩
                FormFile formFile = new FormFile(selectedImages.get(i).getFileName(), file, "uploadFiles", null); // 构建文件对象
                temp.add(formFile);
            }
        }
        FormFile[] uploadFiles = new FormFile[temp.size()];
        temp.toArray(uploadFiles);
        return uploadFiles;
    }

    // 上传所有资源
    private void uploadAllAndSubmit() {
        // The dialog stays up through all uploads and the final request. Earlier upload ids are
        // cleared so that a retry after a failure does not append duplicates.
        loadingDialog = Loading.show(null, this, "正在提交");
        if (!ListUtils.isEmpty(voiceResMaps)) {
            voiceResMaps.clear();
        }
        if (!ListUtils.isEmpty(videoResMaps)) {
            videoResMaps.clear();
        }
        uploader = new UploadTask();
        // Four cases depend on which lists are non-empty: voice only, video only, both, or
        // neither. With both, video starts only after every clip has received an id. With neither,
        // the task is submitted at once.
        if (!ListUtils.isEmpty(voiceList) && ListUtils.isEmpty(videoList)) { // 语音资源存在且视频资源不存在的情况
            uploadResources(uploader, voiceList, true);
        } else if (!ListUtils.isEmpty(videoList) && ListUtils.isEmpty(voiceList)) { // 视频资源存在且语音资源不存在的情况
            uploadResources(uploader, videoList, false);
        } else if (!ListUtils.isEmpty(videoList) && !ListUtils.isEmpty(voiceList)) { // 语音视频资源都存在的情况
            uploader.start(voiceList, new UploadTask.UploadCompleteListener() {
                @Override
                public void onUploadComplete(List<String> uuids) {
                    // An id list whose size differs from voiceList counts as a failure. Ids are
                    // paired with clips by index.
                    if (uuids != null && uuids.size() == voiceList.size()) {
                        for (int i = 0; i < uuids.size(); i++) {
                            voiceResMaps.add(new OpenTaskResMapBean(uuids.get(i), voiceList.get(i).getDate()));
                        }
                        uploadResources(uploader, videoList, false);
                    } else {
                        dismissLoading();
                        Toast.makeText(context, "语音上传失败", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else if (ListUtils.isEmpty(videoList) && ListUtils.isEmpty(voiceList)) {
            submitTask(false);
        }
    }

    /**
     * Uploads one list. On full success it appends id/date pairs to voiceResMaps or videoResMaps,
     * depending on isVoice, and then submits. Dates are read from voiceList or videoList by index,
     * so resInfos must be that same list, as both callers pass.
     */
    private void uploadResources(UploadTask uploader, final List<UploadResInfo> resInfos, final boolean isVoice) {
        uploader.start(resInfos, new UploadTask.UploadCompleteListener() {
            @Override
            public void onUploadComplete(List<String> uuids) {
                if (uuids == null || uuids.size() != resInfos.size()) {
                    dismissLoading();
                    String msg = isVoice ? "语音上传失败" : "视频上传失败";
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    return;
                }
                if (isVoice) {
                    for (int i = 0; i < uuids.size(); i++) {
                        voiceResMaps.add(new OpenTaskResMapBean(uuids.get(i), voiceList.get(i).getDate()));
                    }
                } else {
                    for (int i = 0; i < uuids.size(); i++) {
                        videoResMaps.add(new OpenTaskResMapBean(uuids.get(i), videoList.get(i).getDate()));
                    }
                }
                // 执行作业布置
                submitTask(false);
            }
        });
    }

    // 提交作业
    private void submitTask(boolean savePush) {
        // Builds the task form with taskType "9". classIds and resourceMap are JSON strings nested
        // inside params, and params is serialized again under the single key "vos" before signing.
        Map<String, String> params = new HashMap<>();
        params.put("description", msgEditText.getText().toString().trim());
        params.put("taskType", "9");
        params.put("classIds", JsonUtils.toJson(classSendList));
        params.put("subjectId", (String) mSubjectTextView.getTag());
        params.put("publisher", user.getUid());
        // 构建资源列表
        params.put("resourceMap", buildResourceMap());

        fillOnlineParams(params);

        String vos = JsonUtils.toJson(params);
        Map<String, String> paramsVos = new HashMap<>();
        paramsVos.put("vos", vos);
        // Every call here passes savePush as false, so the handler opens no dialog of its own and
        // relies on the loadingDialog field.
        ResponseHandler stringResponseHandler = new ResponseHandler(this, savePush ? Loading.show(null, this, "") : null) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                // On success: show a toast, return RESULT_OK, finish, then open the teacher's task
                // list.
                super.onBusinessSuccess(responseResult);
                ToastUtils.show(TeacherCreateOpenTaskActivity.this.context, "作业布置成功");
                TeacherCreateOpenTaskActivity.this.setResult(RESULT_OK);
                TeacherCreateOpenTaskActivity.this.finish();
                // 跳转至教师作业列表
                Intent intent = new Intent(context, TaskListTeacherActivity.class);
                startActivity(intent);
            }

            @Override
            protected void onComplete() {
                super.onComplete();
                dismissLoading();
            }
        };
        // With images, the multipart endpoint carries the compressed files; otherwise a separate
        // endpoint without files is used.
        if (selectedImages.size() > 0) {
            // 多文件表单上传
            ApiRequests.publishOpenTask(this, RequestSigner.signParams(paramsVos), buildUploadFiles(), stringResponseHandler);
        } else {
            // 无文件表单上传
            ApiRequests.publishOfEmptyFile(this, RequestSigner.signParams(paramsVos), stringResponseHandler);
        }
    }

    /**
     * The online section's visibility, set by the switch, is the flag. Visible sends isStudentDo
     * "001" with answerType and endTime; hidden sends only "002".
     */
    private void fillOnlineParams(Map<String, String> params) {
        if (onlineAnserLayout.getVisibility() == View.VISIBLE) {
            params.put("isStudentDo", "001"); // 是否学生作业
            params.put("answerType", answerType); // 接收者回答方式类型(多选)
            // 设置结束时间
            if (!TextUtils.isEmpty(closeTime.getText().toString())) {
                // Appends seconds to the minute text, so "… 18:30" becomes "… 18:30:00". An empty
                // label falls back to three days ahead in seconds format.
                params.put("endTime", closeTime.getText().toString() + ":00");
            } else {
                params.put("endTime", DateUtils.SECOND_FORMAT.format(new Date(System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 3)));
            }
        } else {
            params.put("isStudentDo", "002"); // 是否学生作业
        }
    }

    /**
     * Builds a JSON object keyed by category, leaving out empty ones. Text is one A001 entry,
     * images are A002 by file name, voice and video are A003 and A004 from upload ids, and
     * resources are A005 by uid. For example, text plus two images gives two keys, holding one and
     * two entries.
     */
    public String buildResourceMap() {
        Map<String, List<OpenTaskResMapBean>> resMap = new HashMap<>();
        if (!TextUtils.isEmpty(msgEditText.getText().toString().trim())) { // 文字内容不为空
            List<OpenTaskResMapBean> res = new ArrayList<>();
            res.add(new OpenTaskResMapBean(msgEditText.getText().toString().trim(), ""));
            resMap.put(TEXT_CATEGORY, res);
        }
        if (selectedImages.size() > 0) // 构建图片资源
        {
            List<OpenTaskResMapBean> res = new ArrayList<>();
            for (int i = 0; i < selectedImages.size(); i++) {
                res.add(new OpenTaskResMapBean(selectedImages.get(i).getFileName(), ""));
            }
            resMap.put(IMAGE_CATEGORY, res);
        }
        // Voice and video entries exist only after their uploads have completed, so this is called
        // from submitTask after the upload callbacks.
        if (voiceResMaps.size() > 0) // 构建语音资源
        {
            resMap.put(VOICE_CATEGORY, voiceResMaps);
        }
        if (videoResMaps.size() > 0) { // 构建视频资源
            resMap.put(VIDEO_CATEGORY, videoResMaps);
        }
        if (resList.size() > 0) { // 构建资源类
            List<OpenTaskResMapBean> res = new ArrayList<>();
            for (int i = 0; i < resList.size(); i++) {
                res.add(new OpenTaskResMapBean(resList.get(i).getUid(), ""));
            }
            resMap.put(RES_CATEGORY, res);
        }

        return JsonUtils.toJson(resMap);
    }


    /**
     * Does nothing when no submit dialog has been created, as when leaving before any submit.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    /**
     * When the memo box can scroll, the parent is told not to intercept, so the drag scrolls the
     * text; the request is lifted on ACTION_UP. Returning false still lets the EditText handle the
     * event.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getId() == R.id.memo_text) {
            if (isEditTextScrollable(msgEditText)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    /**
     * 判断EditText是否可以滚动 用于处理ScrollView和EditText的滑动冲突
     *
     * @return true:如果EditText可以垂直滑动，否则为false
     */
    private boolean isEditTextScrollable(EditText editText) {
        // scrollRange is the text layout height minus the visible content height. For example, a
        // layout of 600 in a view of 400 with paddings of 20 and 20 gives 600 - 360 = 240, and at
        // scrollY 0 it can scroll because 0 < 239. Shorter text gives a range of zero or below and
        // returns false.
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight()
                - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange == 0)
            return false;

        return (scrollY > 0) || (scrollY < scrollRange - 1);
    }

    /**
     * Creates every list fresh for this screen, including the static ones. The answer modes are
     * added in the order text, voice, image, video, all checked, which matches the default
     * answerType.
     */
    private void initData() {
        selectedImages = new ArrayList<>();
        videoList = new ArrayList<>();
        voiceList = new ArrayList<>();
        resList = new ArrayList<>();
        subjectList = new ArrayList<>();
        answerModeList = new ArrayList<>();// 回答方式
        categoryDataMap = new LinkedHashMap<>();

        DataBean dataBean = new DataBean();
        dataBean.setCategory(TEXT_CATEGORY);
        dataBean.setCategoryName("文字");
        dataBean.setChecked(true);// 文字默认选择
        DataBean dataBean2 = new DataBean();
        dataBean2.setCategory(IMAGE_CATEGORY);
        dataBean2.setCategoryName("图片");
        dataBean2.setChecked(true);// 图片默认选择
        DataBean dataBean3 = new DataBean();
        dataBean3.setCategory(VOICE_CATEGORY);
        dataBean3.setCategoryName("语音");
        dataBean3.setChecked(true);// 语音默认选择
        DataBean dataBean4 = new DataBean();
        dataBean4.setCategory(VIDEO_CATEGORY);
        dataBean4.setCategoryName("视频");
        dataBean4.setChecked(true);
        answerModeList.add(dataBean);
        answerModeList.add(dataBean3);
        answerModeList.add(dataBean2);
        answerModeList.add(dataBean4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery result does not change selectedImages here; the adapter is only refreshed
        // and the count logged.
        if (requestCode == selectImgRequestCode && resultCode == RESULT_OK) {
            LogUtil.logDebug("数量:" + selectedImages.size());
            imgAdapter.notifyDataSetChanged();
        }
        // Result code 1 is a photo. It is added and marked selected only while fewer than nine
        // images are held.
        if (requestCode == cameraRequestCode && resultCode == 1) { // 拍照返回
            UploadResInfo info = (UploadResInfo) data.getSerializableExtra("UploadResInfo");
            if (selectedImages.size() < 9) {
                info.setSelected(true);
                selectedImages.add(info);
                imgAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(context, "最多只能选择9张图片,最多只能上传9张图片", Toast.LENGTH_LONG).show();
            }
        }
        // Result code 2 is a video. The preview is shown and a thumbnail is loaded from the
        // recorded file.
        if (requestCode == cameraRequestCode && resultCode == 2) { // 拍摄视频返回
            vidLayout.setVisibility(View.VISIBLE);
            UploadResInfo info = (UploadResInfo) data.getSerializableExtra("UploadResInfo");
            videoList.add(info);
            ImageUtils2.loadFileImageThumbnail(context, new File(info.getFilePath()), mVidImageView, 0.1f);
        }
        // The resource list is rebuilt from the static categoryDataMap values, replacing the
        // previous selection.
        if (requestCode == chooseResRequestCode && resultCode == RESULT_OK) { // 选择资源
            resList.clear();
            resList.addAll(DataBeanUtils.valuesToList(categoryDataMap));
            resAdapter.notifyDataSetChanged();
        }
        // The group picker answers with result 100, the groups and the chosen count. With
        // studentCount "30": count 0 gives state 0, 30 gives state 1 (whole class), and 12 gives
        // state 2 (partial). The comparison is by string, so "" + count must match exactly.
        if (requestCode == groupRequestCode && resultCode == 100) { // 班组选择
            List<ClassGroupBean> groups = (List<ClassGroupBean>) data.getSerializableExtra("groups");
            int count = data.getIntExtra("count", 0);
            classList.get(selectedClassIndex).setChooseCount(count);
            if (count == 0) {
                classList.get(selectedClassIndex).setTaskSendChecked(0);
            } else if (("" + count).equals(classList.get(selectedClassIndex).getStudentCount())) {
                classList.get(selectedClassIndex).setTaskSendChecked(1);
            } else {
                classList.get(selectedClassIndex).setTaskSendChecked(2);
            }
            classList.get(selectedClassIndex).setGroupInfo(groups);
            classAdapter.notifyDataSetChanged();
            updateReceiverCount();
        }
    }

    @Override
    protected void onDestroy() {
        // The static lists outlive the activity, so they are nulled here along with the instance
        // lists.
        super.onDestroy();
        selectedImages = null;
        categoryDataMap = null;
        videoList = null;
        voiceList = null;
        resList = null;
        subjectList = null;
        answerModeList = null;
        Mp3PlayerNoSeek.postPlayer(context);
    }

    @Override
    public void onBackPressed() {
        // The video player handles back first; only when it does not consume the press does the
        // same leave confirmation as menu_back run.
        if (!JZVideoPlayerStandard.backPress()) {
            confirmLeave();
        }
    }
}
