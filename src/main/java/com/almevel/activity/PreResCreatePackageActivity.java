/*
 * Pages through questions from the server, filtered by three popup selectors, and lets the user
 * tick questions into the static selectedQuestions map. From there the selection can be previewed
 * or submitted as a new package. A filter change resets to page 1 and reloads, while pulling up
 * loads the next page and rolls the page number back if nothing came. Submitting sorts the
 * selection by type, builds per-question settings plus per-type totals, saves them, and finishes
 * with the new package id as the result. The preview and detail screens report back through
 * onActivityResult, which can finish the activity or drop a question from the list.
 */
package com.almevel.activity;

import android.network.JsonBodyResponseHandler;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;
import com.almevel.adapter.ConsolidateTestAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.CartQuesSetting;
import com.almevel.entity.Classify;
import com.almevel.entity.DataBean;
import com.almevel.entity.PackageNewBean;
import com.almevel.entity.ResQuestionListBean;
import com.almevel.entity.ResQuestionListBeans;
import com.almevel.entity.ResourceId;
import com.almevel.entity.ResourseInfo;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.DateUtils;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.QuestionScoreConfig;
import com.almevel.views.ExerciseDifficultyPop;
import com.almevel.views.ExerciseFromPop;
import com.almevel.views.ExerciseTypePop;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手工选题
 */
public class PreResCreatePackageActivity extends BaseViewActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.btn_exerpackage)
    public Button mBtnExerpackage;
    @Bind(R.id.choose_count_tv)
    public TextView mTvChooseCount;
    @Bind(R.id.exercise_count)
    TextView mExerciseCount;
    @Bind(R.id.btn_submit)
    Button mBtnSubmit;
    @Bind(R.id.empty_tv)
    TextView mEmptyTv;
    @Bind(R.id.empty)
    RelativeLayout mEmpty;
    @Bind(R.id.rv_choosing_exercise)
    PullToRefreshListView mListview;
    @Bind(R.id.exerciseFromView)
    ExerciseFromPop exerciseFromView;
    @Bind(R.id.exerciseTypeView)
    ExerciseTypePop exerciseTypeView;
    @Bind(R.id.tea_create_ex_difficult_pop)
    ExerciseDifficultyPop difficultView;
    @Bind(R.id.task_dir)
    TextView task_dir;
    /**
     * Created fresh in onCreate, then cleared and set to null in onDestroy, so it is null outside
     * that lifetime; updateButtons tolerates null.
     */
    public static Map<String, ResQuestionListBean> selectedQuestions;//key是题目的Id
    private ConsolidateTestAdapter adapter;
    /**
     * Passed to the adapter in initViews; the code here mutates this list in place and then calls
     * notifyDataSetChanged instead of assigning a new list.
     */
    private List<ResQuestionListBean> questionList = new ArrayList<ResQuestionListBean>();
    /**
     * One-based page index; reset to 1 on a filter change, incremented before a pull-up load,
     * decremented in onComplete when that page brought no data.
     */
    private int pageNum = 1;
    private ResourceId resourceId;
    /**
     * Set by submitSelected and read later in the save callback to fill the question count.
     */
    private List<ResQuestionListBean> sortedQuestions;


    private void submitPackage(List<CartQuesSetting> mList, List<Classify> mClassifyList) {
        // The name is the subject name, the literal package word and whatever
        // DateUtils.getDateString returns, concatenated with no separator.
        final String packName = resourceId.getSubjectName() + "题包" + DateUtils.getDateString();
        Map<String, Object> m = new HashMap<>();
        m.put("userId", MyApplication.getUser(this).getUid());
        m.put("packName", packName);
        m.put("questions", mList);
        m.put("classify", mClassifyList);
        m.put("bookId", resourceId.getBookId());
        ApiRequests.savePack(this, m, new JsonBodyResponseHandler(this, Loading.show(null, this, "保存中...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult response) {
                // Scores are reset only when the save succeeds; on failure the configured scores
                // are kept.
                QuestionScoreConfig.getInstance().resetScores();
                String result = response.getResult();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when the result has no id, and the catch
                    // below only logs it, so the activity then stays open.
                    String id = jsonObject.getString("id");
                    // TaskCreateActivity is updated only when one of its instances is in the
                    // application's activity list.
                    if (isTaskCreateActivityRunning()) {
                        DataBean dataBean = new DataBean();
                        dataBean.setCategory(ResourseInfo.EXERCISEPACHEG);
                        dataBean.setUid(id);
                        dataBean.setQuestionCount(sortedQuestions.size());
                        // Clearing first makes the new package the only entry, stored under key
                        // "1".
                        TaskCreateActivity.selectedExercises.clear();
                        TaskCreateActivity.selectedExercises.put("1", dataBean);
                    }
                    finishWithPackageId(id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initTitle() {
        // The directory label is hidden when the extra is missing or empty.
        if (TextUtils.isEmpty(getIntent().getStringExtra("newTitle"))) {
            task_dir.setVisibility(View.GONE);
        } else {
            task_dir.setText(getIntent().getStringExtra("newTitle"));
        }

    }

    private void finishWithPackageId(String packageId) {
        Intent data = new Intent();
        data.putExtra("packageId", packageId);
        // RESULT_OK together with the packageId extra is what the calling screen receives.
        setResult(RESULT_OK, data);
        finish();
    }

    private void loadQuestions(boolean isShow) {
        Map<String, Object> m = new HashMap<>();
        m.put("userId", MyApplication.getUser(this).getUid());
        m.put("chapterId", resourceId.getDirId());
        m.put("pointId", "");
        m.put("source", exerciseFromView.getChooseType());
        m.put("qt", exerciseTypeView.getChooseType());
        m.put("pageNum", "" + pageNum);
        m.put("sortType", "2");
        m.put("difficult", difficultView.getChooseType());
        // isShow decides whether a loading dialog appears; the first load and filter changes pass
        // true, and pull-up passes false.
        JsonBodyResponseHandler handler = new JsonBodyResponseHandler(this, isShow ? Loading.show(null, this, "正在加载...") : null) {
            // Stays false unless a success response carries a non-empty list, so errors, failed
            // requests and null results all count as "no data" in onComplete.
            private boolean gotData;

            @Override
            protected void onBusinessSuccess(ResponseResult response) {
                // unbind in onDestroy nulls the views, and a response may arrive after that.
                if (null == mListview) {
                    return;
                }
                // A null parse result only refreshes the adapter; the list and the total count are
                // left unchanged.
                PackageNewBean result = JsonUtils.fromJson(response.getResult(), PackageNewBean.class);
                if (null == result) {
                    LogUtil.logDebug("暂无数据");
                    adapter.notifyDataSetChanged();
                    return;
                }
                gotData = !ListUtils.isEmpty(result.getDataList());
                if (!gotData) {
                    Toast.makeText(PreResCreatePackageActivity.this.context, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
                // Page 1 replaces the list contents and scrolls back to the top, while later pages
                // append to what is already loaded.
                if (pageNum == 1) {
                    questionList.clear();
                    mListview.getRefreshableView().smoothScrollToPosition(0, 0);
                }
                questionList.addAll(result.getDataList());
                // The count label shows the server's total record count, not the number of rows
                // loaded so far.
                mExerciseCount.setText(String.format(getResources().getString(R.string.exercise_choose_count), result.getTotalRecords()));
                adapter.notifyDataSetChanged();

            }

            @Override
            protected void onBusinessError(ResponseResult response) {
                // Only error code 2002 empties the list; any other business error leaves the
                // loaded rows in place.
                if (Integer.valueOf(response.getCode()) == 2002) {
                    questionList.clear();
                    adapter.notifyDataSetChanged();

                }
            }

            @Override
            protected void onComplete() {
                // Example: on page 3 a pull-up sets pageNum to 4; if page 4 returns nothing, it
                // drops back to 3 so the next pull asks for 4 again. Page 1 is never decremented.
                if (!gotData && pageNum > 1) {
                    pageNum--;
                }
                if (null != mListview) {
                    // This ends the pull-up indicator; it is guarded because the view may already
                    // be unbound.
                    mListview.onRefreshComplete();
                }

            }
        };
        ApiRequests.queryQuestion(context, m, handler);
    }

    private void updateChooseCount() {
        // Shows the map size and then re-evaluates which buttons are enabled.
        mTvChooseCount.setText("" + selectedQuestions.size());
        updateButtons();
    }

    private void removeQuestion(String questionid) {
        // Removes only the first row whose getId matches, and the break stops the loop right after
        // the removal shifts the indices. The adapter is notified even when nothing matched.
        for (int i = 0; i < questionList.size(); i++) {
            ResQuestionListBean questionBean = questionList.get(i);
            if (questionid.equals(questionBean.getId())) {
                questionList.remove(questionBean);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        // The adapter reports selection changes through onSelectionChanged, which keeps the count
        // label and the buttons in step.
        adapter = new ConsolidateTestAdapter(this, questionList, resourceId.getDirId()) {
            @Override
            public void onSelectionChanged() {
                updateChooseCount();
            }
        };
        mListview.setAdapter(adapter);
        mListview.setOnItemClickListener(this);
        mListview.setEmptyView(mEmpty);
        // Only pulling from the end is enabled, so onPullDownToRefresh is left empty.
        mListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListview.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListview.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.black_12)));
        mListview.getRefreshableView().setDividerHeight(1);
        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before loading; onComplete undoes the step if the page
                // turns out empty.
                pageNum++;
                loadQuestions(false);
            }
        });
        // The popup margin is the title height in pixels plus 68 times getScaledDensity(this); for
        // example, 96 px + 3.0 × 68 = 300 px.
        exerciseFromView.setMagin((int) (getResources().getDimensionPixelSize(R.dimen.title_height) + getScaledDensity(this) * 68));
        exerciseTypeView.setMagin((int) (getResources().getDimensionPixelSize(R.dimen.title_height) + getScaledDensity(this) * 68));
        exerciseTypeView.setOnChangeListener(new ExerciseTypePop.OnTypeChangeListener() {
            @Override
            public void onTypeChanged(String type) {
                // Every filter change follows the same pattern: go back to page 1, empty the list,
                // and reload with a dialog.
                pageNum = 1;
                questionList.clear();
                loadQuestions(true);
            }
        });
        // The type popup takes the subject and study phase from resourceId, which must therefore
        // be set before initViews runs.
        exerciseTypeView.setSubjectAndSection(resourceId.getSubjectId(), resourceId.getStudyPhase());
        exerciseFromView.setOnChangeListener(new ExerciseFromPop.TypeChangeListener() {
            @Override
            public void onTypeChanged(String type) {
                pageNum = 1;
                questionList.clear();
                loadQuestions(true);
            }
        });
        difficultView.setMagin((int) (getResources().getDimensionPixelSize(R.dimen.title_height) + getScaledDensity(this) * 68));
        difficultView.setOnChangeListener(new ExerciseDifficultyPop.OnChangeListener() {

            @Override
            public void onDifficultyChanged(String type) {
                pageNum = 1;
                questionList.clear();
                loadQuestions(true);
            }
        });
        // Both buttons start out disabled because no question has been selected yet.
        updateButtons();
    }

    private void submitSelected() {
        // The selection is copied out of a HashMap, whose order is not fixed, so the sort below is
        // what decides the submitted order.
        sortedQuestions = new ArrayList<ResQuestionListBean>();
        for (String i : selectedQuestions.keySet()) {
            sortedQuestions.add(selectedQuestions.get(i));
        }
        if (sortedQuestions.size() == 0) {
            Toast.makeText(this, "试题篮不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sorts by getTypeInt in ascending order; for types 1 and 3 the comparator returns -2, so
        // type 1 comes first.
        Collections.sort(sortedQuestions, new Comparator<ResQuestionListBean>() {
            @Override
            public int compare(ResQuestionListBean lhs, ResQuestionListBean rhs) {
                return lhs.getTypeInt() - rhs.getTypeInt();
            }
        });
        List<CartQuesSetting> mList = new ArrayList<CartQuesSetting>();
        List<Classify> mClassifyList = new ArrayList<Classify>();
        Map<String, Classify> mClassifyMap = new HashMap<>();
        for (int i = 0; i < sortedQuestions.size(); i++) {
            ResQuestionListBean questionListBean = sortedQuestions.get(i);
            // Each question's score goes out as a one-element list holding its total as a string.
            List<String> mScore = new ArrayList<String>();
            mScore.add("" + questionListBean.getScoreTotal());
            CartQuesSetting cartQuesSetting = new CartQuesSetting();
            cartQuesSetting.setSubjectId(questionListBean.getSubjectId());
            // Chapter and point ids are set only when non-empty, so blank values are omitted from
            // the setting.
            if (!TextUtils.isEmpty(questionListBean.getChapterId()))
                cartQuesSetting.setChooseChapterId(questionListBean.getChapterId());
            if (!TextUtils.isEmpty(questionListBean.getPointId()))
                cartQuesSetting.setChoosePointId(questionListBean.getPointId());
            cartQuesSetting.setQuestionId(questionListBean.getQuestionId());
            cartQuesSetting.setScore(mScore);
            mList.add(cartQuesSetting);

            // 试题分类数据添加到map根据题型去重复值
            if (mClassifyMap.containsKey(questionListBean.getFilterType())) {
                Classify classify = mClassifyMap.get(questionListBean.getFilterType());
                classify.setCount(classify.getCount() + 1);
                classify.setTotalScore(classify.getTotalScore() + questionListBean.getScoreTotal());
            } else {
                Classify classify = new Classify();
                classify.setCount(1);
                classify.setTotalScore(questionListBean.getScoreTotal());
                classify.setType(questionListBean.getQuestionType());
                mClassifyMap.put(questionListBean.getFilterType(), classify);
            }
        }

        // The classify list follows the map's iteration order, not the type-sorted question order.
        Set<String> keys = mClassifyMap.keySet();
        for (String key : keys) {
            mClassifyList.add(mClassifyMap.get(key));
        }
        submitPackage(mList, mClassifyList);
    }

    private boolean isTaskCreateActivityRunning() {
        // Resolves TaskCreateActivity's component, then scans the activities tracked by
        // MyApplication for one with an equal component name.
        ComponentName componentName = new Intent(this, TaskCreateActivity.class).resolveActivity(getPackageManager());
        for (Activity a : MyApplication.getInstence().activitiyList) {
            if (a.getComponentName().equals(componentName)) {
                return true;
            }
        }
        return false;
    }

    public void updateButtons() {
        // Both buttons are enabled or disabled together, based only on whether the selection is
        // non-empty.
        if (selectedQuestions == null || selectedQuestions.isEmpty()) {
            mBtnExerpackage.setEnabled(false);
            mBtnSubmit.setEnabled(false);
        } else {
            mBtnSubmit.setEnabled(true);
            mBtnExerpackage.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 257 is the preview screen; when it returns RESULT_OK, its packageId is passed
        // straight on as this activity's own result.
        if (requestCode == 257 && resultCode == RESULT_OK) {
            finishWithPackageId(data.getStringExtra("packageId"));
        }
        // Result code 8 from the preview, or RESULT_OK from the detail screen, carries a
        // questionId that is then removed from the loaded list.
        if (requestCode == 257 && resultCode == 8) {
            String qid = data.getStringExtra("questionId");
            removeQuestion(qid);
        }
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String qid = data.getStringExtra("questionId");
            removeQuestion(qid);
        }
        // Buttons are refreshed after every result, since the selection may have changed on the
        // other screen.
        updateButtons();
    }

    @OnClick({R.id.btn_exerpackage, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_exerpackage:
                // 预览试题篮
                List<ResQuestionListBeans> beans = QuestionScoreConfig.getInstance().groupByType(selectedQuestions);
                if (beans.size() == 0) {
                    Toast.makeText(this, "试题篮不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this, PreviewExercisesActivity.class);
                // The cast needs groupByType to return an ArrayList, otherwise it throws
                // ClassCastException.
                intent.putExtra("beans", (ArrayList<ResQuestionListBeans>) beans);
                intent.putExtra("resourceId", resourceId);
                startActivityForResult(intent, 257);
                break;

            case R.id.btn_submit:
                submitSelected();
                break;
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosing_exercise);
        // Views must be bound before initTitle and initViews use them.
        ButterKnife.bind(this);
        setTitleText("手工选题");
        initTitle();
        showBackButton(true);
        // A fresh map on each create means a new screen starts with nothing selected.
        selectedQuestions = new HashMap<>();
        // resourceId has to be read before initViews and loadQuestions, since both dereference it.
        resourceId = (ResourceId) getIntent().getSerializableExtra("resourceId");
        initViews();
        loadQuestions(true);
        QuestionScoreConfig.getInstance().resetScores();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the views to null, which is why the load callbacks check mListview.
        ButterKnife.unbind(this);
        selectedQuestions.clear();
        selectedQuestions = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one to turn the list row position into a questionList index.
        final ResQuestionListBean bean = questionList.get(position - 1);
        // The bean is stamped with the current directory id before it is sent to the detail
        // screen.
        bean.setChapterId(resourceId.getDirId());
        Intent i = new Intent(context, ChoosingExercisesLookDetailsActivity.class);
        i.putExtra("bean", bean);
        startActivityForResult(i, 1);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Checked flags are rebuilt only when the shown count no longer equals the map size: first
        // every row is cleared, then each row whose id is a selection key is re-checked.
        if (!mTvChooseCount.getText().toString().equals("" + selectedQuestions.size()) && adapter != null) {
            for (int i = 0; i < questionList.size(); i++) {
                questionList.get(i).isChecked = false;
            }
            for (String questionId : selectedQuestions.keySet()) {
                for (int i = 0; i < questionList.size(); i++) {
                    ResQuestionListBean p = questionList.get(i);
                    if (p.getId().equals(questionId)) {
                        p.isChecked = true;
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

}
