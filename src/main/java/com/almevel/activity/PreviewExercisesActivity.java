/*
 * Previews an exercise basket held in the static beans list, a list of groups that each carry
 * their questions. The teacher can clear it, open a question or submit it as a question package.
 * onCreate reads beans and the ResourceId from the intent, writes the count and score into the
 * title, then builds an always-expanded list whose adapter calls back into updateEmptyState and
 * refreshStatistics. Submitting flattens and sorts the questions, builds per-question score
 * settings and per-type totals, and posts them through savePackage, which on success returns the
 * new packageId with RESULT_OK. Leaving by back returns result code 8 when a question detail sent
 * back an id, otherwise 9, after copying the questions into TeaCreateExercisesActivity's shared
 * map.
 */
package com.almevel.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.almevel.entity.CartQuesSetting;
import com.almevel.entity.Classify;
import com.almevel.entity.DataBean;
import com.almevel.entity.ResQuestionListBean;
import com.almevel.entity.ResQuestionListBeans;
import com.almevel.entity.ResourceId;
import com.almevel.entity.ResourseInfo;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.DateUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.QuestionScoreConfig;
import com.almevel.views.IphoneTreeView;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviewExercisesActivity extends BaseViewActivity implements ExpandableListView.OnChildClickListener {
    @Bind(R.id.empty_tv) TextView empty_tv;
    @Bind(R.id.preview_mListView) IphoneTreeView mListView;
    @Bind(R.id.preview_submit_bt) Button submitBt;
    @Bind(R.id.preview_all_remove_bt) Button remove_bt;
    @Bind(R.id.empty) RelativeLayout mEmpty;
    @Bind(R.id.btn_content_layout) LinearLayout btn_content_layout;

    private PreviewExercisesAdapter adapter;
    /**
     * Static and shared with other screens; it is set from the intent in onCreate and set to null
     * in onDestroy, so the methods here read it only while the activity is alive.
     */
    public static List<ResQuestionListBeans> beans;
    /**
     * Set only from a detail screen's result with request code 1; it decides between result codes
     * 8 and 9 on exit.
     */
    private String questionId;
    private int questionCount = 0;//共多少个题目
    private int totalScore = 0;//总共多少分
    private ResourceId resourceId;

    /**
     * 提交阅卷组成题目包
     */
    private void savePackage(List<CartQuesSetting> list, List<Classify> classifies) {
        // The package name joins the subject name, 题包 and the current date-time from DateUtils.
        String packName = resourceId.getSubjectName() + "题包" + DateUtils.getCurrentDateTime();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", MyApplication.getUser(this).getUid());
        map.put("packName", packName);
        map.put("questions", list);
        map.put("classify", classifies);
        map.put("bookId", resourceId.getBookId());

        // The map is sent while a loading dialog shows; only the business-success case is handled
        // here.
        ApiRequests.savePack(this, map, new android.network.JsonBodyResponseHandler(PreviewExercisesActivity.this,Loading.show(null, PreviewExercisesActivity.this, "保存中...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult response) {
                // Stored scores are reset once the server has accepted the package.
                QuestionScoreConfig.getInstance().resetScores();
                String response1 = response.getResult();
                String packageId;
                try {
                    // The server result is a JSON object whose id field is the new package id. If
                    // parsing fails, the trace is printed and the screen stays open without a
                    // result.
                    packageId = new JSONObject(response1).getString("id");

                    // This local count shadows the field and is recomputed from beans; for
                    // example, groups of 2 and 3 questions give 5.
                    int questionCount = 0;
                    for (int i = 0; i < beans.size(); i++) {
                        ResQuestionListBeans bean = beans.get(i);
                        questionCount += bean.getmDatas().size();
                    }

                    //判断TaskCreateActivity是否打开了，如果打开了，返回题目包
                    if (isTaskCreateOpen()) {
                        DataBean exercise = new DataBean();
                        exercise.setCategory(ResourseInfo.EXERCISEPACHEG);
                        exercise.setUid(packageId);
                        exercise.setQuestionCount(questionCount);

                        TaskCreateActivity.selectedExercises.clear();
                        TaskCreateActivity.selectedExercises.put("1", exercise);
                    }

                    Intent intent = new Intent();
                    intent.putExtra("packageId", packageId);
                    PreviewExercisesActivity.this.setResult(RESULT_OK, intent);
                    PreviewExercisesActivity.this.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //初始化listView
    private void initListView() {
        // The adapter's two hooks feed list edits back to the activity: refreshTotals updates the
        // empty state, and saveChanges recounts the title statistics.
        adapter = new PreviewExercisesAdapter(context, mListView, beans) {
            @Override
            public void refreshTotals() {
                updateEmptyState();
            }

            @Override
            public void saveChanges() {
                refreshStatistics();
            }
        };
        mListView.setAdapter(adapter);
        //打开所有
        if (beans != null) {
            for (int i = 0; i < ListUtils.size(beans); i++) {
                mListView.expandGroup(i);
            }
        }
        View view = getLayoutInflater().inflate(R.layout.item_preview_ex_title_layout, mListView, false);
        view.setAlpha(0f);
        mListView.setHeaderView(view);
        mListView.setGroupIndicator(null);
        mListView.setOnChildClickListener(this);
        // The list shows mEmpty by itself when the adapter has no groups.
        mListView.setEmptyView(mEmpty);
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // 返回true，拦截掉ListView的默认事件
                return true;
            }
        });
    }

    //预览中提交试题篮
    private void submitQuestions() {
        //统计所有组里的所有data
        final List<ResQuestionListBean> extras = new ArrayList<>();
        // All groups are flattened into one list; if it is empty, a toast is shown and nothing is
        // sent.
        for (int i = 0; i < beans.size(); i++) {
            ResQuestionListBeans group = beans.get(i);
            extras.addAll(group.getmDatas());
        }
        if (extras.size() == 0) {
            Toast.makeText(PreviewExercisesActivity.this, "试题篮不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        //重新排序试题篮
        Collections.sort(extras, new Comparator<ResQuestionListBean>() {
            @Override
            public int compare(ResQuestionListBean lhs, ResQuestionListBean rhs) {
                return lhs.getTypeInt() - rhs.getTypeInt();
            }
        });

        //将每个id和分值保存起来
        List<CartQuesSetting> list = new ArrayList<>();
        List<Classify> classifies = new ArrayList<>();
        Map<String, Classify> classifyMap = new HashMap<>();
        for (int i = 0; i < extras.size(); i++) {
            ResQuestionListBean bean = extras.get(i);
            List<String> scores = new ArrayList<>();
            // The score per question depends on the filter type: QT003 multiplies the stored score
            // by the number of answers, QT007 multiplies it by ListUtils.countSubItems of the
            // answers, and any other type uses it as is. For example, a score of 2 with 3 answers
            // under QT003 gives 6.
            if (bean.getFilterType().equals("QT003")) {
                scores.add("" + bean.getScoreTotal() * bean.getAnswerList().size());
            } else if (bean.getFilterType().equals("QT007")) {
                scores.add("" + ListUtils.countSubItems(bean.getAnswerList()) * bean.getScoreTotal());
            } else {
                scores.add("" + bean.getScoreTotal());
            }
            CartQuesSetting setting = new CartQuesSetting();
            setting.setSubjectId(bean.getSubjectId());
            // Chapter and point ids are set only when non-empty, so blank values stay unset on the
            // setting.
            if (!TextUtils.isEmpty(bean.getChapterId())) {
                setting.setChooseChapterId(bean.getChapterId());
            }
            if (!TextUtils.isEmpty(bean.getPointId())) {
                setting.setChoosePointId(bean.getPointId());
            }
            setting.setQuestionId(bean.getQuestionId());
            setting.setScore(scores);
            list.add(setting);
            // classifyMap groups questions by filter type. The first question of a type creates a
            // Classify with count 1 and its score, and later ones add 1 and their score, so each
            // type ends with its question count and summed score.
            if (classifyMap.containsKey(bean.getFilterType())) {
                Classify classify = classifyMap.get(bean.getFilterType());
                classify.setCount(classify.getCount() + 1);
                if (bean.getFilterType().equals("QT003")) {
                    classify.setTotalScore(classify.getTotalScore() + bean.getScoreTotal() * bean.getAnswerList().size());
                } else if (bean.getFilterType().equals("QT007")) {
                    int sub = ListUtils.countSubItems(bean.getAnswerList());
                    classify.setTotalScore(classify.getTotalScore() + bean.getScoreTotal() * sub);
                } else {
                    classify.setTotalScore(classify.getTotalScore() + bean.getScoreTotal());
                }
            } else {
                Classify classify = new Classify();
                classify.setCount(1);
                if (bean.getFilterType().equals("QT003")) {
                    classify.setTotalScore(classify.getTotalScore() + bean.getScoreTotal() * bean.getAnswerList().size());
                } else if (bean.getFilterType().equals("QT007")) {
                    int sub = ListUtils.countSubItems(bean.getAnswerList());
                    classify.setTotalScore(sub * bean.getScoreTotal());
                } else {
                    classify.setTotalScore(classify.getTotalScore() + bean.getScoreTotal());
                }
                // The stored type comes from getQuestionType of the first question seen for that
                // filter type.
                classify.setType(bean.getQuestionType());
                classifyMap.put(bean.getFilterType(), classify);
            }
        }
        // The order of classifies follows HashMap iteration, not the sorted question order.
        classifies.addAll(classifyMap.values());
        savePackage(list, classifies);
    }

    private boolean isTaskCreateOpen() {
        // Resolves the component TaskCreateActivity would launch as and compares it with every
        // activity tracked in the application's activity list.
        ComponentName componentName = new Intent(this, TaskCreateActivity.class).resolveActivity(getPackageManager());

        for (Activity activity : MyApplication.getInstence().activitiyList) {
            if (activity.getComponentName().equals(componentName)) {
                return true;
            }
        }
        return false;
    }

    private void cacheQuestionsForTeaCreate() {
        // The shared map is cleared and refilled, keyed by each question's id, so when two groups
        // hold the same id the later one wins.
        TeaCreateExercisesActivity.questionMap.clear();
        for (int i = 0; i < beans.size(); i++) {
            ResQuestionListBeans group = beans.get(i);
            for (int j = 0; j < group.getmDatas().size(); j++) {
                ResQuestionListBean bean = group.getmDatas().get(j);
                TeaCreateExercisesActivity.questionMap.put(bean.getId(), bean);
            }
        }
    }

    //刷新题目数量
    private synchronized void refreshStatistics() {
        // Recomputes both totals from beans and writes them into the title format string. The
        // scoring rule is chosen by each group's getType value; for example, a blankScore group
        // with one question scored 2 with 4 answers adds 8.
        questionCount = 0;
        totalScore = 0;
        for (int i = 0; i < beans.size(); i++) {
            ResQuestionListBeans group = beans.get(i);
            for (int j = 0; j < group.getmDatas().size(); j++) {
                ResQuestionListBean bean = group.getmDatas().get(j);
                questionCount++;
                if (group.getType().equals("blankScore")) {
                    totalScore += bean.getScoreTotal() * bean.getAnswerList().size();
                } else if (group.getType().equals("zhublankScore")) {
                    int sum = ListUtils.countSubItems(bean.getAnswerList());
                    totalScore += sum * bean.getScoreTotal();
                } else {
                    totalScore += bean.getScoreTotal();
                }
            }
        }
        setTitleText(String.format(getResources().getString(R.string.preview_exercises_activity_titile_text), questionCount + "", totalScore + ""));
    }

    //退出返回数据
    private void exitWithResult() {
        // The shared map is refilled only when groups remain; with none, its current contents are
        // left as they are.
        if (beans.size() > 0) {
            cacheQuestionsForTeaCreate();
        }

        Intent intent = new Intent();
        // Result code 8 carries the questionId sent back from a detail screen; 9 is returned when
        // none was received.
        if (!TextUtils.isEmpty(questionId)) {
            intent.putExtra("questionId", questionId);
            setResult(8, intent);
        } else {
            setResult(9, intent);
        }
        finish();
    }

    public void updateEmptyState() {
        // With no groups, the buttons are hidden and the title is set directly to zero questions
        // and zero points, without calling refreshStatistics.
        if (beans == null || beans.isEmpty()) {
            btn_content_layout.setVisibility(View.GONE);
            setTitleText("当前共0题,合计0分");
        } else {
            btn_content_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one onChildClick uses to open the detail screen.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            questionId = data.getStringExtra("questionId");
        }
    }

    @Override
    public void onBackPressed() {
        exitWithResult();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Opens the tapped question's detail with request code 1; returning false reports the
        // click as not consumed.
        ResQuestionListBean bean = beans.get(groupPosition).getmDatas().get(childPosition);
        Intent intent = new Intent(context, ChoosingExercisesLookDetailsActivity.class);
        intent.putExtra("bean", bean);
        startActivityForResult(intent, 1);
        return false;
    }

    @OnClick({R.id.menu_back, R.id.preview_all_remove_bt, R.id.preview_submit_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_back:
                exitWithResult();
                break;
            case R.id.preview_all_remove_bt:
                // 清空试题篮中的题目
                if (isActivityRunning(TeaCreateExercisesActivity.class)) {
                    TeaCreateExercisesActivity.questionMap.clear();
                } else if (isActivityRunning(PreResCreatePackageActivity.class)) {
                    PreResCreatePackageActivity.selectedQuestions.clear();
                }
                beans.clear();
                adapter.notifyDataSetChanged();
                updateEmptyState();
                QuestionScoreConfig.getInstance().resetScores();
                break;
            case R.id.preview_submit_bt:
                submitQuestions();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_exercises);
        ButterKnife.bind(this);
        setTitleText("习题包预览");
        empty_tv.setText("暂无习题");

        // beans is replaced by the list from the intent. refreshStatistics runs before
        // initListView, so the title is already set when the list is built.
        beans = (ArrayList<ResQuestionListBeans>) getIntent().getSerializableExtra("beans");
        resourceId = (ResourceId) getIntent().getSerializableExtra("resourceId");

        refreshStatistics();
        initListView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static list here stops it from holding questions after the screen is gone.
        beans = null;
        questionId = "";
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 移除已没有题目的分组
        for (int i = 0; i < beans.size(); i++) {
            ResQuestionListBeans bean = beans.get(i);
            if (bean.getmDatas().size() == 0) {
                beans.remove(bean);
                i--;
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        refreshStatistics();
        updateEmptyState();
    }
}
