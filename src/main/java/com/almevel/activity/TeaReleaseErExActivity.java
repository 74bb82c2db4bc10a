/*
 * Lets a teacher schedule a release for chosen classes: a redo task (type 1, posted to
 * publishTeacherWrongRedo) or an exercise set (type 2, posted to publishTeacherExercises). start
 * packs the resource, class, package ids, question groups and type into the Intent, and onCreate
 * reads them back, adjusts the texts by type and fills default open and close times. Tapping a
 * time row opens a picker bounded by the send time, and submit is reached only after checkTimes
 * passes or the user confirms a short window. On success the screen closes, reporting RESULT_OK
 * only for type 1.
 */
package com.almevel.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.network.StringResponseHandler;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResQuestionListBean;
import com.almevel.entity.ResQuestionListBeans;
import com.almevel.entity.ResourceId;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.CountdownDialog;
import com.almevel.utils.DateUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.RequestSigner;
import com.almevel.views.DateTimePickerDialog;
import com.zhaojin.myviews.Loading;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeaReleaseErExActivity extends BaseViewActivity {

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
    @Bind(R.id.again_hint_tv)
    TextView again_hint_tv;
    @Bind(R.id.hint_tv)
    TextView hint_tv;

    private ResourceId resourceId;
    private String classIds;
    /**
     * Comma-separated id list, sent as taskIds for type 1 or as questionIds for type 2; for type 2
     * its item count must match the scores built by addScores.
     */
    private String packageIds;
    private String questionChapter;
    /**
     * Selects the title, the request parameter names and the endpoint; any value other than 1 or 2
     * sets no title and sends no request.
     */
    private int releaseType;

    /**
     * Question groups whose questions sit in getmDatas(); read only by addScores.
     */
    private List<ResQuestionListBeans> questionBeans;

    /**
     * beans is cast to ArrayList for putExtra, so callers must pass an ArrayList or null;
     * questionChapter is read back only for type 2.
     */
    public static void start(Context context, ResourceId id, String classId, String className, String packageIds, String questionChapter, List<ResQuestionListBeans> beans, int type) {
        Intent i = new Intent(context, TeaReleaseErExActivity.class);
        i.putExtra("resourceId", id);
        i.putExtra("infos", (ArrayList<ResQuestionListBeans>) beans);
        i.putExtra("classId", classId);
        i.putExtra("className", className);
        i.putExtra("packageIds", packageIds);
        i.putExtra("questionChapter", questionChapter);
        i.putExtra("type", type);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tea_release_er_ex);
        ButterKnife.bind(this);
        showBackButton(true);
        resourceId = (ResourceId) getIntent().getSerializableExtra("resourceId");
        classIds = getIntent().getStringExtra("classId");
        packageIds = getIntent().getStringExtra("packageIds");
        String className = getIntent().getStringExtra("className");
        questionBeans = (ArrayList<ResQuestionListBeans>) getIntent().getSerializableExtra("infos");
        // -1 when the caller omitted the type.
        releaseType = getIntent().getIntExtra("type", -1);
        switch (releaseType) {
            case 1:
                setTitleText("布置错题重做任务");
                // Type 1 formats the class name into a string resource and leaves hint_tv visible.
                String hintText = getResources().getString(R.string.tea_again_er_ex_hint_text);
                again_hint_tv.setText(String.format(hintText, className));
                break;
            case 2:
                setTitleText("布置巩固练习");
                again_hint_tv.setText("您将要给"+className+"布置巩固练习");
                questionChapter = getIntent().getStringExtra("questionChapter");
                hint_tv.setVisibility(View.GONE);
                break;
        }

        // Defaults are filled only when the full request context arrived; otherwise the close time
        // stays empty, fails to parse in checkTimes and blocks submitting.
        if (null != resourceId && !TextUtils.isEmpty(classIds) && !TextUtils.isEmpty(packageIds)) {
            setDefaultTimes();
        }
    }

    /**
     * One handler serves all four clickable views, told apart by id.
     */
    @OnClick({R.id.sendTime_layout, R.id.openTime_layout, R.id.closeTime_layout, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // checkTimes also returns false in the under-ten-minute case, where its confirm
                // dialog calls submit itself.
                if (checkTimes()) {
                    submit();
                }
                break;
            case R.id.sendTime_layout:
                // The lower bound is now, and the parsed current send text is the initial
                // selection.
                new DateTimePickerDialog(this, System.currentTimeMillis(), DateUtils.parseMillis(sendTime.getText().toString(), "yyyy-MM-dd HH:mm")) {
                    @Override
                    public void onTimePicked(String date) {
                        super.onTimePicked(date);
                        sendTime.setText(date);
                        // Picking a send time also moves the open time to it, so the open time
                        // starts no earlier than the send time.
                        openTime.setText(date);
                    }
                }.showPicker();
                break;
            case R.id.closeTime_layout:
                //截止日期最早为发送时间之后5分钟，未填发送时间时以当前时间为准
                long millis = 0;
                // Example: a send time of 10:00 limits the close picker to 10:05 or later; with no
                // send time, the floor is five minutes after now.
                if (TextUtils.isEmpty(sendTime.getText())) {
                    millis = new Date().getTime() + 1000 * 60 * 5;
                } else {
                    millis = DateUtils.parseMillis(sendTime.getText().toString(), "yyyy-MM-dd HH:mm") + 1000 * 60 * 5;
                }
                new DateTimePickerDialog(this, millis, DateUtils.parseMillis(closeTime.getText().toString(), "yyyy-MM-dd HH:mm")) {
                    @Override
                    public void onTimePicked(String date) {
                        super.onTimePicked(date);
                        closeTime.setText(date);
                    }
                }.showPicker();
                break;
            case R.id.openTime_layout:
                //起始日期最早为发送时间
                new DateTimePickerDialog(this, DateUtils.parseMillis(sendTime.getText().toString(), "yyyy-MM-dd HH:mm"), DateUtils.parseMillis(openTime.getText().toString(), "yyyy-MM-dd HH:mm")) {
                    @Override
                    public void onTimePicked(String date) {
                        super.onTimePicked(date);
                        openTime.setText(date);
                    }
                }.showPicker();
                break;
        }
    }

    /*
    时间验证
     */
    public boolean checkTimes() {

        // Returns true only when the close time parses and is at least ten minutes after the send
        // time. An empty send time counts as now, while an empty or unparsable close time, or an
        // unparsable send time, reaches the catch and returns false with no message.
        try {
            long sendMillis = 0;
            if (TextUtils.isEmpty(sendTime.getText())) {
                //发送时间为空的话 直接使用系统里的时间
                sendMillis = new Date().getTime();
            } else {
                //发送时间不为空 格式成毫秒
                sendMillis = DateUtils.DISPLAY_FORMAT.parse(sendTime.getText().toString()).getTime();
            }

            //截止格式成毫秒
            long closeMillis = DateUtils.DISPLAY_FORMAT.parse(closeTime.getText().toString()).getTime();
            //截止时间必须大于发送时间
            if (closeMillis <= sendMillis) {
                // Equal times are rejected as well, since the test is <=.
                Toast.makeText(this, "截至时间不能小于发送时间", Toast.LENGTH_SHORT).show();
                return false;
            }

            //间隔少于10分钟时需确认后再发送
            if (closeMillis - sendMillis < 1000 * 60 * 10) {
                // Example: send 10:00 and close 10:08 differ by 8 minutes, so the user must
                // confirm. Confirming calls submit directly, and cancel does nothing.
                CountdownDialog.showChoiceDialog("提示", "开始与截至时间间隔少于10分钟，确认发送？", "确认", "取消", this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submit();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                // Returning false stops onClick from submitting at once; the dialog now owns that
                // decision.
                return false;
            }

        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Builds the parameter map, fills publishTime and endTime when they are blank, signs the map
     * with RequestSigner and posts it to the endpoint for releaseType. The Loading dialog appears
     * when the handler is built, and the handler shows a toast and finishes the activity on
     * business success.
     */
    private void submit() {
        Map<String, String> params = new HashMap<>();
        params.put("teacherId", MyApplication.getUser(this).getUid());
        params.put("subjectId", resourceId.getSubjectId());
        params.put("bookId", resourceId.getBookId());
        params.put("studyYear", resourceId.getStudyYear());
        params.put("studyPeriod", resourceId.getStudyPeriod());
        params.put("isWholeBook", resourceId.getIsWholeBook());
        params.put("classIds", classIds);
        switch (releaseType) {
            case 1:
                params.put("taskIds", packageIds);
                break;
            case 2:
                params.put("questionIds", packageIds);
                params.put("questionChapter", questionChapter);
                // Type 2 also needs a scores entry aligned one-to-one with questionIds.
                addScores(params);
                break;
        }
        // When the counts differ the method returns silently, before any loading dialog or
        // request.
        if (2 == releaseType && params.get("questionIds").split(",").length != params.get("scores").split(",").length) {
            return;
        }
        if (!TextUtils.isEmpty(sendTime.getText().toString())) {
            params.put("publishTime", sendTime.getText().toString());//任务发布时间
        } else {
            // Typed times are sent as displayed; a blank send time publishes at the current
            // moment, formatted with REQUEST_FORMAT.
            params.put("publishTime", DateUtils.REQUEST_FORMAT.format(new Date()));//任务发布时间
        }
        if (!TextUtils.isEmpty(closeTime.getText().toString())) {
            params.put("endTime", closeTime.getText().toString());//任务结束时间
        } else {
            // Without a close time the end defaults to three days from now (259,200,000 ms, which
            // still fits in int arithmetic).
            params.put("endTime", DateUtils.REQUEST_FORMAT.format(new Date(System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 3)));//任务结束时间
        }
        // startTime is left out of the request entirely when the open time is blank.
        if (!TextUtils.isEmpty(openTime.getText().toString())) {
            params.put("startTime", openTime.getText().toString());//任务开始时间
        }
        StringResponseHandler handler = new StringResponseHandler(TeaReleaseErExActivity.this, Loading.show(null, TeaReleaseErExActivity.this, "正在发送，请稍等")) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                Toast.makeText(TeaReleaseErExActivity.this, "布置成功", Toast.LENGTH_SHORT).show();
                // Only the redo flow reports RESULT_OK to its caller.
                if (1 == releaseType) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        };
        // The endpoint must match the parameter names chosen in the first switch.
        switch (releaseType) {
            case 1:
                ApiRequests.publishTeacherWrongRedo(TeaReleaseErExActivity.this, RequestSigner.signParams(params), handler);
                break;
            case 2:
                ApiRequests.publishTeacherExercises(TeaReleaseErExActivity.this, RequestSigner.signParams(params), handler);
                break;
        }

    }

    /**
     * Builds one comma-separated score per question, across all groups in order. QT003 questions
     * multiply scoreTotal by the answer list size, QT007 questions by ListUtils.getAnswerCount of
     * their answers, and others use scoreTotal alone. Only the last question of the last group
     * gets no trailing comma. Example: a QT003 question scored 2 with 3 answers contributes "6.0",
     * because the product is a float.
     */
    private void addScores(Map<String, String> params) {
        String scores = "";
        for (int i = 0; i < ListUtils.getSize(questionBeans); i++) {
            ResQuestionListBeans bean = questionBeans.get(i);
            for (int j = 0; j < ListUtils.getSize(bean.getmDatas()); j++) {
                ResQuestionListBean questionBean = bean.getmDatas().get(j);
                if (questionBean.getFilterType().equals("QT003")) {
                    if (i == questionBeans.size() - 1 && j == bean.getmDatas().size() - 1) {
                        float score = questionBean.getScoreTotal();
                        scores += questionBean.getAnswerList().size() * score;
                    } else {
                        float score = questionBean.getScoreTotal();
                        scores += questionBean.getAnswerList().size() * score + ",";
                    }
                } else if (questionBean.getFilterType().equals("QT007")) {
                    int answerSize = ListUtils.getAnswerCount(questionBean.getAnswerList());
                    if (i == questionBeans.size() - 1 && j == bean.getmDatas().size() - 1) {
                        scores += questionBean.getScoreTotal() * answerSize;
                    } else {
                        scores += questionBean.getScoreTotal() * answerSize + ",";
                    }
                } else {
                    if (i == questionBeans.size() - 1 && j == bean.getmDatas().size() - 1) {
                        scores += questionBean.getScoreTotal();
                    } else {
                        scores += questionBean.getScoreTotal() + ",";
                    }
                }
            }
        }

        // With no groups the scores string stays empty.
        params.put("scores", scores);
    }

    /**
     * Close defaults to three days ahead and open to now; the send time stays blank, which submit
     * treats as publish now.
     */
    private void setDefaultTimes() {
        closeTime.setText(DateUtils.DISPLAY_FORMAT.format(new Date(System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 3)));
        openTime.setText(DateUtils.DISPLAY_FORMAT.format(new Date()));
    }
}
