/*
 * Shows the question groups of a basket as a tree whose groups stay expanded, and keeps the
 * question count and total score in the title. It then turns the basket into either a release
 * screen or a task request. The groups live in the static questionBeans list: onCreate fills it
 * from the Intent, onRestart drops empty groups from it, and onDestroy sets it to null. The
 * adapter calls updateTotals through saveChanges and updateEmptyState through refreshTotals.
 * Submit builds id strings from every question, and routeSubmit picks the next step by the user's
 * identity value.
 */
package com.almevel.activity;

import android.network.ResponseHandler;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.adapter.PreviewExercisesAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.DataBean;
import com.almevel.entity.ExercisesPageInfo;
import com.almevel.entity.GradeExErList;
import com.almevel.entity.ResQuestionListBean;
import com.almevel.entity.ResQuestionListBeans;
import com.almevel.entity.ResourceId;
import com.almevel.entity.ResourseInfo;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.TaskStudentModel;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.almevel.views.IphoneTreeView;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GongGuPreviewExercisesActivity extends BaseViewActivity implements ExpandableListView.OnChildClickListener {

    @Bind(R.id.preview_mListView)
    IphoneTreeView mListView;

    /**
     * Static and handed to the adapter and the release screen. onCreate replaces it from the
     * Intent and onDestroy sets it to null, so any read after destroy sees null.
     */
    public static List<ResQuestionListBeans> questionBeans;

    @Bind(R.id.preview_submit_bt)
    Button submitBt;

    @Bind(R.id.empty_tv)
    TextView empty_tv;

    @Bind(R.id.empty)
    RelativeLayout mEmpty;

    @Bind(R.id.preview_all_remove_bt)
    Button removeBt;

    @Bind(R.id.btn_content_layout)
    LinearLayout btn_content_layout;

    private PreviewExercisesAdapter adapter;

    private GradeExErList gradeClasses;
    private ResourceId resourceId;

    private boolean isLoaded = false;

    /**
     * The list is cast to ArrayList so it can travel as a Serializable extra, which means a List
     * of any other class fails the cast. onCreate reads all three extras back with
     * getSerializableExtra.
     */
    public static void start(Context context, List<ResQuestionListBeans> beans, GradeExErList gradeClasses, ResourceId resourceId) {
        Intent intent = new Intent(context, GongGuPreviewExercisesActivity.class);
        intent.putExtra("beans", (ArrayList) beans);
        intent.putExtra("classes", gradeClasses);
        intent.putExtra("resourceId", resourceId);
        context.startActivity(intent);
    }

    private void initView() {
        empty_tv.setText("暂无题目");
        // Identity 1 gets the release label and keeps the clear button. Any other identity gets
        // the start label and loses the clear button.
        if (MyApplication.getUser(this).getIdentity().getIdentity() == 1) {
            submitBt.setText("布置巩固练习");
        } else {
            submitBt.setText("开始做题");
            removeBt.setVisibility(View.GONE);
        }


        // The anonymous adapter wires its two hooks back to this screen: refreshTotals only
        // toggles the empty state, while saveChanges recomputes the count and score.
        adapter = new PreviewExercisesAdapter(context, mListView, questionBeans) {

            @Override
            public void refreshTotals() {
                updateEmptyState();
            }

            @Override
            public void saveChanges() {
                updateTotals();
            }
        };
        mListView.setAdapter(adapter);

        // Every group is expanded up front. Because group clicks are consumed below, no group can
        // then be collapsed by tapping.
        if (questionBeans != null) {
            for (int i = 0; i < ListUtils.getSize(questionBeans); i++) {
                mListView.expandGroup(i);
            }
        }

        View headerView = getLayoutInflater().inflate(R.layout.item_gonggu_title_layout, mListView, false);
        headerView.setAlpha(0);
        mListView.setHeaderView(headerView);
        mListView.setGroupIndicator(null);
        mListView.setOnChildClickListener(this);
        mListView.setEmptyView(mEmpty);

        // Returning true consumes the group click, so the default expand and collapse never runs.
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    /**
     * Identity 1 opens TeaReleaseErExActivity with the selected resource, the class id and name,
     * both id strings and the list, then finishes. Identity 2 posts the task. Any other value does
     * nothing.
     */
    private void routeSubmit(String ids, String questionChapter, int count) {
        switch (MyApplication.getUser(this).getIdentity().getIdentity()) {
            case 1://老师布置巩固训练
                TeaReleaseErExActivity.start(this,
                        TeacherAnalysisActivity.getSelectedResource(), gradeClasses.getClassId(), gradeClasses.getGradeClassName()
                        , ids, questionChapter, questionBeans, 2);
                finish();
                break;

            case 2://学生开始做题
                submitTask(ids, questionChapter, count);
                break;
        }
    }

    /**
     * Requires questionBeans and each group's data list to be non-null. The count rises by one per
     * question and the score by that question's weighted value. Example: a blankScore question
     * with scoreTotal 2 and 3 answers adds 6.
     */
    private synchronized void updateTotals() {
        questionCount = 0;
        totalScore = 0;
        for (int j = 0; j < questionBeans.size(); j++) {
            ResQuestionListBeans questionList = questionBeans.get(j);
            for (int i = 0; i < questionList.getmDatas().size(); i++) {
                ResQuestionListBean questionListBean = questionList.getmDatas().get(i);
                questionCount++;

                // Fill-in types score per answer: blankScore multiplies by the answer list's size,
                // and zhublankScore multiplies by ListUtils.getCount of the same list. Every other
                // type adds scoreTotal once.
                if (questionList.getType().equals("blankScore"))//填空
                    totalScore += (questionListBean.getScoreTotal() * questionListBean.getAnswerList().size());
                else if (questionList.getType().equals("zhublankScore"))//主观填空
                    totalScore += ListUtils.getCount(questionListBean.getAnswerList()) * questionListBean.getScoreTotal();
                else
                    totalScore += questionListBean.getScoreTotal();
            }
        }

        // The title resource takes the count and the score as two string arguments, hence the
        // concatenation with "".
        setTitleText(
                String.format(getResources().getString(R.string.preview_exercises_activity_titile_text), "" + questionCount,
                        "" + totalScore));
    }


    private int questionCount = 0;
    private int totalScore = 0;

    /**
     * Resetting the title here replaces the count and score text from updateTotals when the basket
     * is null or empty.
     */
    public void updateEmptyState() {
        if (questionBeans == null || questionBeans.isEmpty()) {
            btn_content_layout.setVisibility(View.GONE);
            setTitleText("试题篮");
        } else {
            btn_content_layout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sends the student id, the resource's subject, book, year, period and whole-book flag, plus
     * both id strings, as signed params through publishExercises while a loading dialog shows. On
     * success the result JSON becomes a TaskStudentModel, stamped with a fixed status, the count
     * and the subject. It is passed with a one-item DataBean list and a page info holding its
     * questions to StudentTaskResPreviewActivity, and then this screen closes.
     */
    public void submitTask(final String ids, final String questionChapter, final int questionCount) {
        Map params = new SortTreeMap();

        params.put("studentId", MyApplication.getUser(this).getUid());
        params.put("subjectId", resourceId.getSubjectId());
        params.put("bookId", resourceId.getBookId());
        params.put("studyYear", resourceId.getStudyYear());
        params.put("studyPeriod",  resourceId.getStudyPeriod());
        params.put("isWholeBook", resourceId.getIsWholeBook());
        params.put("questionIds", ids);
        params.put("questionChapter", questionChapter);

        Dialog dialog = Loading.show(null, this, "开始做题...");
        ResponseHandler handler = new ResponseHandler(this, dialog) {
            @Override
            protected void onBusinessSuccess(ResponseResult resultData) {
                super.onBusinessSuccess(resultData);
                TaskStudentModel taskStudentModel = JsonUtils.fromJson(resultData.getResult(), TaskStudentModel.class);

                taskStudentModel.setStatus("003");
                taskStudentModel.setQuestionCount(questionCount);
                taskStudentModel.setResBookDirectory("巩固练习");
                taskStudentModel.setSubjectId(resourceId.getSubjectId());

                List<DataBean> dataBeanList = new ArrayList<>();
                DataBean bean = new DataBean();
                bean.setStatus("003");
                bean.setCategory(ResourseInfo.EXERCISEPACHEG);
                bean.setName("巩固练习");
                dataBeanList.add(bean);
                ExercisesPageInfo pageInfo = new ExercisesPageInfo();

                pageInfo.setResQuestionList(taskStudentModel.getQuestions());

                StudentTaskResPreviewActivity.launchGonggu(GongGuPreviewExercisesActivity.this, 0, dataBeanList, pageInfo, 0, taskStudentModel, true);
                finish();
            }
        };
        ApiRequests.publishExercises(this, RequestSigner.signParams(params), handler);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        questionBeans = null;
    }

    /**
     * Only identity 1 opens the detail screen for the tapped question. Returning false leaves the
     * click unconsumed either way.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (MyApplication.getUser(this).getIdentity().getIdentity() == 1) {
            ResQuestionListBean bean = questionBeans.get(groupPosition).getmDatas().get(childPosition);
            ChoosingExercisesLookDetailsActivity.launch(context, bean);
        }
        return false;
    }

    @OnClick({
            R.id.preview_submit_bt,
            R.id.preview_all_remove_bt,
            R.id.menu_back
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_back:
                finish();
                break;

            case R.id.preview_submit_bt:
                //提交
                if (questionBeans == null || questionBeans.size() == 0) ;
                else {
                    // Numbers the questions 1..n across groups and builds two strings from their
                    // uids. Example with uids A then B: ids becomes "A,B" and questionChapter
                    // becomes "A:;B:", with no separator after the last entry.
                    String ids = "";
                    String questionChapter = "";
                    int questionCount = 0;
                    for (int j = 0; j < questionBeans.size(); j++) {
                        List<ResQuestionListBean> list = questionBeans.get(j).getmDatas();
                        for (int i = 0; i < list.size(); i++) {
                            questionCount++;
                            list.get(i).setQuestionNum(questionCount + "");
                            if (j == questionBeans.size() - 1 && i == list.size() - 1) {
                                ids += list.get(i).getUid();
                                questionChapter += list.get(i).getUid() + ":";
                            } else {
                                ids += list.get(i).getUid() + ",";
                                questionChapter += list.get(i).getUid() + ":;";
                            }
                        }
                    }
                    routeSubmit(ids, questionChapter, questionCount);
                }
                break;

            // The list is emptied in place rather than replaced; the adapter and the button bar
            // are then refreshed.
            case R.id.preview_all_remove_bt:
                //清空
                questionBeans.clear();
                adapter.notifyDataSetChanged();
                updateEmptyState();

                Toast.makeText(this, "清除成功", Toast.LENGTH_LONG).show();
                break;
        }
    }


    /**
     * The extras must be read before updateTotals, which walks questionBeans. Totals are computed
     * before initView builds the adapter and the list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_exercises);
        ButterKnife.bind(this);
        setTitleText("巩固练习");
        showBackButton(true);
        gradeClasses = (GradeExErList) getIntent().getSerializableExtra("classes");
        questionBeans = (ArrayList<ResQuestionListBeans>) getIntent().getSerializableExtra("beans");
        resourceId = (ResourceId) getIntent().getSerializableExtra("resourceId");

        updateTotals();
        initView();
    }


    /**
     * On returning to this screen, groups whose data list is now empty are removed before the list
     * is refreshed and the totals recomputed.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        for (int i = 0; i < questionBeans.size(); i++) {
            ResQuestionListBeans listBean = questionBeans.get(i);
            if (listBean.getmDatas().size() == 0) {
                questionBeans.remove(listBean);
                //判断完后i一定要减一,否则位置变了
                i--;
            }
        }
        // adapter is only created in initView, hence the null check.
        if (adapter != null)
            adapter.notifyDataSetChanged();

        updateTotals();
    }

}
