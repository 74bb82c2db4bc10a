/*
 * Shows a student's task after the teacher has marked it, with the submitted content, the
 * questions and the teacher's rating and remarks. onCreate takes either a ready
 * OpenTaskStudentDetailsBean from startWithData and renders at once, or a TaskStudentModel from
 * startWithModel, in which case loadDetails fetches the bean first. showContent then fills the
 * screen: it adds the top and question fragments only if their containers are empty, copies the
 * videos, pictures and voices into the flexible layout, and shows the comment parts that have
 * data. Video and audio players are released on destroy and, unless backPress reports true, on
 * pause.
 */
package com.almevel.activity.opentask.student;

import android.content.Context;
import android.content.Intent;
import android.network.StringResponseHandler;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayerStandard;

import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.activity.MyApplication;
import com.almevel.activity.opentask.OpenTaskFlexibelLayout;
import com.almevel.activity.opentask.student.adapter.UploadAudioAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.OpenTaskResUrlBean;
import com.almevel.entity.OpenTaskStudentDetailsBean;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.TaskStudentModel;
import com.almevel.entity.UploadResInfo;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.RequestSigner;
import com.almevel.views.EbagGridView;
import com.almevel.views.Mp3PlayerNoSeek;
import com.almevel.views.RatingBar;
import com.almevel.views.ShareUtils;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//学生端已批改的作业详情界面，包含老师发表的评语和评分
public class StudentOpenTaskDetailOfCheckedActivity extends BaseViewActivity {
    /**
     * Reused for each fragment add; only the last transaction is kept.
     */
    private FragmentTransaction fragmentTransaction;

    @Bind(R.id.textbtn)
    TextView share_tv;

    @Bind(R.id.stu_open_task_checked_content_layout)
    ScrollView stu_open_task_checked_content_layout;

    @Bind(R.id.stu_open_task_checked_flexibel_layout)
    OpenTaskFlexibelLayout stu_open_task_checked_flexibel_layout;

    @Bind(R.id.stu_open_task_checked_bottom_layout)
    LinearLayout stu_open_task_checked_bottom_layout;

    //老师的评分
    @Bind(R.id.stu_open_task_checked_ratingbar)
    RatingBar stu_open_task_checked_ratingbar;

    //老师的文字评语
    @Bind(R.id.stu_open_task_checked_comment_tv)
    TextView stu_open_task_checked_comment_tv;

    //老师的语音评语
    @Bind(R.id.stu_open_task_checked_comment_voice_layout)
    EbagGridView stu_open_task_checked_comment_voice_layout;

    @Bind(R.id.open_task_question_top_layout)
    FrameLayout open_task_question_top_layout;
    /**
     * Built only when the comment has a voice URL; it wraps a one-item list.
     */
    private UploadAudioAdapter voiceAdapter;

    /**
     * Taken from the intent when the screen is started with data, or from taskModel when it is
     * started with a model.
     */
    private String teacherName;
    /**
     * Null when the screen is started with data, so in that case the top fragment is hidden and
     * share does nothing.
     */
    private TaskStudentModel taskModel;

    /**
     * Either read from the data extra or parsed from the loadDetails response; the show methods
     * below dereference it, so it must be non-null by then.
     */
    private OpenTaskStudentDetailsBean details;

    //携带作业详情数据跳转
    public static void startWithData(Context context, OpenTaskStudentDetailsBean details,String teacherName) {

        Intent intent = new Intent(context, StudentOpenTaskDetailOfCheckedActivity.class);
        intent.putExtra("data", details);
        intent.putExtra("teacherName",teacherName);
        context.startActivity(intent);
    }

    //携带作业模型跳转，进入后再请求详情
    public static void startWithModel(Context context, TaskStudentModel details) {

        Intent intent = new Intent(context, StudentOpenTaskDetailOfCheckedActivity.class);
        intent.putExtra("model", details);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_open_task_detail_of_checked);
        ButterKnife.bind(this);
        showBackButton(true);
        setTitleText("作业详情");
        teacherName = getIntent().getStringExtra("teacherName");
        // A non-null data extra wins; the model extra is read only when it is absent.
        details = (OpenTaskStudentDetailsBean) getIntent().getSerializableExtra("data");
        if(details!=null){
            showContent();
        }else {
            taskModel = (TaskStudentModel) getIntent().getSerializableExtra("model");
            // The teacher name comes from the model here because startWithModel sends no
            // teacherName extra.
            teacherName = taskModel.getTeacherName();
            loadDetails(true);
        }

    }

    /**
     * showContent runs from onCreate or from the network callback; the fragment helpers return
     * early when a fragment already sits in their container, so a repeat call does not duplicate
     * them.
     */
    private void showContent() {

        stu_open_task_checked_content_layout.setVisibility(View.VISIBLE);
        addTopFragment();


        fillFlexibleLayout();
        addQuestionFragment();

        showTeacherComment();
    }

    private void addTopFragment() {
        if(taskModel==null){
            open_task_question_top_layout.setVisibility(View.GONE);
        }else{
            open_task_question_top_layout.setVisibility(View.VISIBLE);
            // Returning when a fragment is already attached avoids a second copy, for example
            // after the fragment manager has restored one on recreation.
            if (getSupportFragmentManager().findFragmentById(R.id.open_task_question_top_layout) != null) {
                return;
            }
            // This screen passes true as the third argument, while the plain detail screen uses
            // the two-argument newInstance.
            OpenTaskQustionTopFragment fragment = OpenTaskQustionTopFragment.newInstance(taskModel, details,true);
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.open_task_question_top_layout, fragment);
            // commitAllowingStateLoss lets the add go through even if the response arrives after
            // the activity saved its state; in that case the transaction is not kept in the saved
            // state.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void loadDetails(boolean isShow) {
        // Reached only with a task model from startWithModel; without one nothing is requested and
        // the content stays as the layout defines it.
        if(taskModel!=null) {
            Map<String, String> params = new HashMap<>();
            params.put("studentId", MyApplication.getUser(this).getUid());
            params.put("taskId",taskModel.getTaskId());

            StringResponseHandler responseHandler = new StringResponseHandler(this,isShow ? Loading.show(null, this, "正在加载") : null){
                @Override
                protected void onBusinessSuccess(ResponseResult jsonObject) {
                    super.onBusinessSuccess(jsonObject);

                    LogUtil.logDebugWithTag("opentask",jsonObject.getResult());
                    details = JsonUtils.fromJson(jsonObject.getResult(),OpenTaskStudentDetailsBean.class);
                    // Unlike the plain detail screen, the response is shown directly, without
                    // checking the status fields.
                    showContent();
                }
                @Override
                protected void onComplete() {
                    super.onComplete();
                }
            };

            ApiRequests.getStudentOpenTaskDetail(this, RequestSigner.signParams(params), responseHandler);
        }
    }

    private void fillFlexibleLayout() {


        // Each media list below starts empty and is filled only when ListUtils.isEmpty reports the
        // bean's list as non-empty, so the layout always receives a list, possibly of size zero.
        stu_open_task_checked_flexibel_layout.setContent(details.getDesc());

//    视频
        List<UploadResInfo> videos = new ArrayList<>();
        if (!ListUtils.isEmpty(details.getVideos())) {
            for (OpenTaskResUrlBean video : details.getVideos()) {
                UploadResInfo infoBean = new UploadResInfo();

                // The file id comes from the current time in milliseconds, and the path is the URL
                // from the bean.
                infoBean.setFileId("" + System.currentTimeMillis());
                infoBean.setFilePath(video.getUrl());
                videos.add(infoBean);
            }
        }
        stu_open_task_checked_flexibel_layout.setHasVideo(videos);


        //    图片
        List<UploadResInfo> pics = new ArrayList<>();
        if (!ListUtils.isEmpty(details.getPictures())) {
            for (OpenTaskStudentDetailsBean.PicturesBean picture : details.getPictures()) {
                UploadResInfo infoBean = new UploadResInfo();

                infoBean.setFileId("" + System.currentTimeMillis());
                infoBean.setFilePath(picture.getUrl());
                pics.add(infoBean);
            }
        }
        stu_open_task_checked_flexibel_layout.setPic(pics);

//    音频
        List<UploadResInfo> voices = new ArrayList<>();
        if (!ListUtils.isEmpty(details.getVoices())) {
            for (OpenTaskResUrlBean voice : details.getVoices()) {
                UploadResInfo infoBean = new UploadResInfo();

                infoBean.setFileId("" + System.currentTimeMillis());
                infoBean.setFilePath(voice.getUrl());
                // Voice entries also carry the value of getVoiceTime in the date field.
                infoBean.setDate(voice.getVoiceTime());
                voices.add(infoBean);
            }
        }
        stu_open_task_checked_flexibel_layout.setVoice(voices);


        // Resources are passed to the layout as the bean returns them, with no conversion.
        stu_open_task_checked_flexibel_layout.setRes(details.getResources());

    }

    private void addQuestionFragment() {
        // Checks the question container, which ButterKnife does not bind, for an existing fragment
        // so that repeated calls add at most one.
        if (getSupportFragmentManager().findFragmentById(R.id.stu_open_task_checked_question_layout) != null) {
            return;
        }
        OpenTaskQustionFragment   fragment = OpenTaskQustionFragment.newInstance(details, true);

        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.stu_open_task_checked_question_layout, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs only when JZVideoPlayerStandard.backPress() returns false.
        if (!JZVideoPlayerStandard.backPress()){
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // When JZVideoPlayerStandard.backPress() returns true (fullscreen), both the player call and
        // the event post wait for onDestroy.
        if (!JZVideoPlayerStandard.backPress()){
            JZVideoPlayerStandard.releaseAllVideos();
            Mp3PlayerNoSeek.postPlayer(StudentOpenTaskDetailOfCheckedActivity.this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, so the release also repeats when onPause has already done it.
        JZVideoPlayerStandard.releaseAllVideos();
        Mp3PlayerNoSeek.postPlayer(StudentOpenTaskDetailOfCheckedActivity.this);
    }

    @OnClick({ R.id.textbtn})
    public void onclick(View view) {
        switch (view.getId()) {

            case R.id.textbtn:
                // Share needs the task id and subject from taskModel, so a tap does nothing when
                // the screen was started through startWithData.
                if(taskModel != null) {
                    // The link has the same form as on the plain detail screen: the API base, then
                    // shareStudentTask, the task id and the user id.
                    String url = ApiRequests.taskApiUrl+"task/teacher/open/shareStudentTask/"+taskModel.getTaskId()+"/"+ MyApplication.getUser(this).getUid();
                    ShareUtils.shareWebPage(this,
                            String.format("%s作业",taskModel.getSubjectName()) ,
                            "这是我的作业详情，大家来帮忙看看吧",url);
                }
                break;
        }
    }

    private void showTeacherComment() {
        OpenTaskStudentDetailsBean.TeacherCommentBean comment = details.getTeacherComment();

        // The bottom section is hidden when there is no comment, or when voice, score and
        // description are all empty; otherwise each part is shown only when its own value is
        // present.
        if(comment == null){
            stu_open_task_checked_bottom_layout.setVisibility(View.GONE);
        }else{
            //老师评语
            String voiceUrl = comment.getVoice();
            if(TextUtils.isEmpty(voiceUrl) && TextUtils.isEmpty(comment.getScore()) && TextUtils.isEmpty(comment.getDesc())){
                stu_open_task_checked_bottom_layout.setVisibility(View.GONE);
            }else{
// 语音评论显示
                if(!TextUtils.isEmpty(voiceUrl)){
                    // The single voice URL is wrapped in a one-item list because
                    // UploadAudioAdapter takes a list.
                    stu_open_task_checked_comment_voice_layout.setVisibility(View.VISIBLE);
                    List<UploadResInfo> voiceEntitys = new ArrayList<>();
                    UploadResInfo  voiceEntity = new UploadResInfo();
                    voiceEntity.setFileId(""+System.currentTimeMillis());
                    voiceEntity.setFilePath(voiceUrl);
                    voiceEntitys.add(voiceEntity);
                    voiceAdapter = new UploadAudioAdapter(voiceEntitys);
                    stu_open_task_checked_comment_voice_layout.setAdapter(voiceAdapter);
                }
                //评分显示
                if(!TextUtils.isEmpty(comment.getScore())){

                    // rate stays 0 when parsing fails, so a score of "4" sets four stars, while
                    // "abc" or "0" leaves the rating bar untouched.
                    int rate = 0;
                    try{
                        rate = Integer.parseInt(comment.getScore());
                    }catch (NumberFormatException e){
                        LogUtil.logDebugWithTag("opentask","老师评分数据异常");
                    }

                    if(rate != 0){
                        stu_open_task_checked_ratingbar.setVisibility(View.VISIBLE);
                        stu_open_task_checked_ratingbar.setStar(rate);
                    }
                }

                //文字评语显示
                if(!TextUtils.isEmpty(comment.getDesc())){
                    // The text view is made visible only when a description exists; otherwise it
                    // keeps its layout visibility.
                    stu_open_task_checked_comment_tv.setVisibility(View.VISIBLE);
                    stu_open_task_checked_comment_tv.setText(comment.getDesc());
                }
            }

        }
    }
}
