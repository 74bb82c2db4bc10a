/*
 * The screen where a teacher picks questions by hand into a basket, then previews them or saves
 * them as a question package. The static questionMap is the basket: onCreate replaces it with an
 * empty map and onDestroy sets it to null, and its size drives the count label and the two
 * buttons. submitPack sorts the basket by type, builds per-question score settings and per-type
 * totals, and saveQuestionPack posts them. On success, onSaveSuccess empties the basket and either
 * opens the record list or, when taskType matches the task-creation type, returns to the caller.
 */
package com.almevel.activity;

import android.network.JsonBodyResponseHandler;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.su.zhaorui.R;
import com.almevel.acfragment.BaseFragment;
import com.almevel.acfragment.TeaCreateExFromDirFragment;
import com.almevel.acfragment.TeaCreateExFromPointFragment;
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
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教师手工组题
 */

public class TeaCreateExercisesActivity extends BaseViewActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.btn_exerpackage)
    public Button mBtnExerpackage;
    @Bind(R.id.choose_count_tv)
    public TextView mTvChooseCount;
    @Bind(R.id.main_tabs)
    PagerSlidingTabStrip mMainTabs;
    @Bind(R.id.main_viewpager1)
    ViewPager mMainViewpager;
    @Bind(R.id.textbtn)
    TextView recordView;
    @Bind(R.id.select_content_layout)
    View selectView;
    @Bind(R.id.btn_submit)
    Button mBtnSubmit;
    @Bind(R.id.title_fl)
    FrameLayout frameLayout;
    /**
     * Indexed by pager position; the adapter reads tabTitles[position] for each page it serves.
     */
    private String[] tabTitles = new String[]{"按章节选题", "按知识点选题"};
    /**
     * Pages of the pager in tab order; initViews fills it, and both the adapter and onPageSelected
     * index it by position.
     */
    private List<BaseFragment> fragments;
    private TeaCreateExFromDirFragment dirFragment;
    private TeaCreateExFromPointFragment pointFragment;
    /**
     * The question basket. It is recreated empty in onCreate and set to null in onDestroy, and its
     * size decides the count label and whether preview and submit are enabled.
     */
    public static Map<String, ResQuestionListBean> questionMap; //试题列表
    public static String chapterName = "";
    /**
     * subjectName starts the saved package name and goes into the preview's ResourceId; bookId
     * goes into the save request and the preview's ResourceId.
     */
    public static String subjectName = "";
    public static String bookId = "";
    /**
     * Read from the "tasktype" extra with default 0. When it equals
     * TaskCreateExercisesListActivity.taskType, the record link is hidden and a successful save
     * hands the package back to the caller instead of opening the record list.
     */
    private int taskType = 0;   //任务类型

    /**
     * Starts the screen with no "tasktype" extra, so taskType reads the default 0.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, TeaCreateExercisesActivity.class));
    }

    /**
     * 提交保存试题包
     *
     * @param questions 选择的题
     * @param classifys 分类
     */
    private void saveQuestionPack(final List<CartQuesSetting> questions, final List<Classify> classifys) {
        // The name is subjectName, then 题包, then DateUtils.getCurrentTime(); for example, subject
        // 数学 gives 数学题包 followed by the current time string.
        final String packName = String.format("%s题包%s", subjectName, DateUtils.getCurrentTime());
        Map<String, Object> params = new HashMap<>();
        params.put("userId", MyApplication.getUser(this).getUid());
        params.put("packName", packName);
        params.put("questions", questions);
        params.put("classify", classifys);
        params.put("bookId", bookId);//添加对应的资源id
        // onBusinessSuccess is the only callback overridden here. The basket is cleared only
        // through onSaveSuccess on that path, so the selection stays in place for another attempt
        // otherwise.
        ApiRequests.savePack(this, params,
                new JsonBodyResponseHandler(this, Loading.show(null, this, "保存中...")) {
                    @Override
                    protected void onBusinessSuccess(ResponseResult result) {
                        // Scores are reset before the result is parsed, so they are reset even if
                        // the JSON parse below fails.
                        QuestionScoreConfig.getInstance().resetScores();

                        String resultStr = result.getResult();
                        try {
                            // In the task-creation flow, the response body is parsed as a JSON
                            // object whose "id" becomes the uid of a single exercise-package
                            // DataBean carrying the question count. It replaces everything
                            // TaskCreateActivity had selected, stored under key "1".
                            if (taskType == TaskCreateExercisesListActivity.taskType) {
                                JSONObject obj = new JSONObject(resultStr);
                                String id = obj.getString("id");

                                DataBean data = new DataBean();
                                data.setCategory(ResourseInfo.EXERCISEPACHEG);
                                data.setUid(id);
                                data.setQuestionCount(questions.size());

                                TaskCreateActivity.selectedExercises.clear();
                                TaskCreateActivity.selectedExercises.put("1", data);
                            }
                            // Reached only when parsing succeeds. A JSONException skips this call,
                            // so the basket is kept and the screen stays open.
                            onSaveSuccess();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    private void initViews() {
        // The record link is hidden in the task-creation flow; otherwise it is shown with the
        // label 组题记录.
        if (taskType == TaskCreateExercisesListActivity.taskType) {
            recordView.setVisibility(View.GONE);
            frameLayout.setVisibility(View.GONE);
        } else {
            recordView.setVisibility(View.VISIBLE);
            recordView.setText("组题记录");
        }

        frameLayout.setVisibility(View.GONE);
        fragments = new ArrayList<>();
        dirFragment = new TeaCreateExFromDirFragment();
        fragments.add(dirFragment);

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        mMainViewpager.setAdapter(adapter);
        // The page limit equals the page count, so every fragment is kept alive when the tab
        // changes.
        mMainViewpager.setOffscreenPageLimit(fragments.size());
        mMainViewpager.addOnPageChangeListener(this);
        mMainTabs.setViewPager(mMainViewpager);
        // questionMap was just created empty in onCreate, so both buttons start disabled here.
        updateButtons();
        QuestionScoreConfig.getInstance().resetScores();
    }

    /**
     * Refreshes after the basket has changed elsewhere. It updates the count label and buttons,
     * then passes questionId to the chapter fragment's showMessage, but only when page 0 is
     * current.
     */
    private void reloadQuestions(String questionId) {
        mTvChooseCount.setText(questionMap.size() + "");
        updateButtons();
        switch (mMainViewpager.getCurrentItem()) {
            case 0:
                dirFragment.showMessage(questionId);
                break;
            default:
                break;
        }
    }

    /**
     * 保存试题包
     */
    private void submitPack() {
        // The values are copied into a new list, so sorting does not touch the map.
        List<ResQuestionListBean> list = new ArrayList<>();
        list.addAll(questionMap.values());
        if (list.size() == 0) {
            Toast.makeText(this, "试题篮不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // Orders by getTypeInt ascending; for example, types 3, 1, 2 come out as 1, 2, 3.
            // Collections.sort is stable, so questions of the same type keep the map's iteration
            // order.
            Collections.sort(list, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByType((ResQuestionListBean) o1, (ResQuestionListBean) o2);
                }

                public int compareByType(ResQuestionListBean bean1, ResQuestionListBean bean2) {
                    return bean1.getTypeInt() - bean2.getTypeInt();
                }
            });
            List<CartQuesSetting> questions = new ArrayList<>();
            List<Classify> classifys = new ArrayList<>();
            Map<String, Classify> cf = new HashMap<>();
            // Each question becomes one CartQuesSetting holding a single score string, and the
            // same score is added to the running total for its filter type in cf.
            for (int i = 0; i < list.size(); i++) {
                ResQuestionListBean bean = list.get(i);
                List<String> scores = new ArrayList<>();
                // getFilterType must not be null, because equals is called on it. For QT003 the
                // score is getScoreTotal times the number of answers (2 points with 3 answers
                // gives "6"). For QT007 the multiplier is ListUtils.countAnswers of the answer
                // list. Every other type uses getScoreTotal unchanged.
                if (bean.getFilterType().equals("QT003")) {
                    scores.add((bean.getScoreTotal() * bean.getAnswerList().size()) + "");
                } else if (bean.getFilterType().equals("QT007")) {
                    int answerCount = ListUtils.countAnswers(bean.getAnswerList());
                    scores.add(answerCount * bean.getScoreTotal() + "");
                } else {
                    scores.add(bean.getScoreTotal() + "");
                }
                CartQuesSetting setting = new CartQuesSetting();
                setting.setSubjectId(bean.getSubjectId());
                // The chapter and point ids are set only when they are non-empty; otherwise the
                // setting keeps its defaults for them.
                if (!TextUtils.isEmpty(bean.getChapterId())) {
                    setting.setChooseChapterId(bean.getChapterId());
                }
                if (!TextUtils.isEmpty(bean.getPointId())) {
                    setting.setChoosePointId(bean.getPointId());
                }
                setting.setQuestionId(bean.getQuestionId());
                setting.setScore(scores);
                questions.add(setting);
                // cf groups questions by filter type. An existing group gains one to its count and
                // this question's score, while a new group starts at count 1 and takes
                // getQuestionType as its type. For example, two QT003 questions worth 2 points
                // with 3 and 1 answers give count 2 and total 8.
                if (cf.containsKey(bean.getFilterType())) {
                    Classify classify = cf.get(bean.getFilterType());
                    classify.setCount(classify.getCount() + 1);
                    if (bean.getFilterType().equals("QT003")) {
                        classify.setTotalScore(classify.getTotalScore() + bean.getAnswerList().size() * bean.getScoreTotal());
                    } else if (bean.getFilterType().equals("QT007")) {
                        int answerCount = ListUtils.countAnswers(bean.getAnswerList());
                        classify.setTotalScore(classify.getTotalScore() + bean.getScoreTotal() * answerCount);
                    } else {
                        classify.setTotalScore(classify.getTotalScore() + bean.getScoreTotal());
                    }
                } else {
                    Classify classify = new Classify();
                    classify.setCount(1);
                    if (bean.getFilterType().equals("QT003")) {
                        classify.setTotalScore(classify.getTotalScore() + bean.getScoreTotal() * bean.getAnswerList().size());
                    } else if (bean.getFilterType().equals("QT007")) {
                        int answerCount = ListUtils.countAnswers(bean.getAnswerList());
                        classify.setTotalScore(bean.getScoreTotal() * answerCount);
                    } else {
                        classify.setTotalScore(classify.getTotalScore() + bean.getScoreTotal());
                    }
                    classify.setType(bean.getQuestionType());
                    cf.put(bean.getFilterType(), classify);
                }
            }
            // The order of classifys follows HashMap iteration, not the sorted question order.
            classifys.addAll(cf.values());
            saveQuestionPack(questions, classifys);

        }
    }

    /**
     * Runs after a save here, and also when the preview screen returns RESULT_OK. It empties the
     * basket and resets the chapter fragment's display. In the standalone flow it then opens the
     * record list for the fragment's subject; in the task-creation flow it returns RESULT_OK to
     * the caller and finishes.
     */
    private void onSaveSuccess() {
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        questionMap.clear();//清空
        dirFragment.showMessage("");

        if (taskType != TaskCreateExercisesListActivity.taskType) {
            String subjectId = "";
            if (dirFragment != null) {
                subjectId = dirFragment.getSubjectId2();
            }
            TeaCreateExercisesListActivity.start(context, subjectId);
        } else {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }


    private void updateButtons() {
        // The null check matters because onDestroy sets the basket to null.
        if (questionMap == null || questionMap.isEmpty()) {
            mBtnExerpackage.setEnabled(false);
            mBtnSubmit.setEnabled(false);
        } else {
            mBtnSubmit.setEnabled(true);
            mBtnExerpackage.setEnabled(true);
        }
    }

    /**
     * 预览试题
     */
    private void previewPack() {
        if (questionMap.size() == 0) {
            Toast.makeText(this, "试题篮不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // Questions are grouped by type through QuestionScoreConfig and sent with a ResourceId
            // to PreviewExercisesActivity under request code 257. The list from groupByType must
            // be an ArrayList for the cast in putExtra to succeed.
            List<ResQuestionListBeans> groups =
                    QuestionScoreConfig.getInstance().groupByType(questionMap);
            ResourceId resId = new ResourceId();
            resId.setSubjectName(subjectName);
            resId.setBookId(bookId);
            Intent intent = new Intent(this, PreviewExercisesActivity.class);
            intent.putExtra("beans", (ArrayList) groups);
            intent.putExtra("resourceId", resId);
            startActivityForResult(intent, 257);
        }
    }

    /**
     * Performs the same count and button refresh as reloadQuestions, without notifying any
     * fragment.
     */
    public void updateCountView() {
        mTvChooseCount.setText(questionMap.size() + "");
        updateButtons();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each check below is a separate if, not an else chain. For codes 273 and 1, a RESULT_OK
        // is forwarded only to the fragment on the current page.
        if (requestCode == 273 && resultCode == RESULT_OK) {
            switch (mMainViewpager.getCurrentItem()) {
                case 0:
                    dirFragment.onActivityResult(requestCode, resultCode, data);
                    break;
                case 1:
                    pointFragment.onActivityResult(requestCode, resultCode, data);
                    break;
                default:
                    break;
            }
        }
        if (requestCode == 1 && resultCode == RESULT_OK) {
            switch (mMainViewpager.getCurrentItem()) {
                case 0:
                    dirFragment.onActivityResult(requestCode, resultCode, data);
                    break;
                case 1:
                    pointFragment.onActivityResult(requestCode, resultCode, data);
                    break;
                default:
                    break;
            }
        }
        // Code 257 is the preview request. Result 8 reloads with the returned questionId, 9
        // reloads with an empty id, and RESULT_OK is treated as a finished save.
        if (requestCode == 257
                && resultCode == 8) {
            // data is used without a null check, so result 8 must come with an Intent.
            String questionId = data.getStringExtra("questionId");
            reloadQuestions(questionId);
        }
        if (requestCode == 257
                && resultCode == 9) {
            reloadQuestions("");
        }
        if (requestCode == 257
                && resultCode == RESULT_OK) {
            onSaveSuccess();
        }
    }

    /**
     * Reached through the debounced listeners bound for these three ids.
     */
    @OnClick({R.id.btn_exerpackage, R.id.btn_submit, R.id.textbtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_exerpackage://预览
                previewPack();
                break;
            case R.id.btn_submit://保存试题包
                submitPack();
                break;
            case R.id.textbtn://组题记录
                // Falls back to an empty subject id if the chapter fragment does not exist.
                String subjectId = "";
                if (dirFragment != null) {
                    subjectId = dirFragment.getSubjectId2();
                }
                TeaCreateExercisesListActivity.start(this, subjectId);
                break;
        }
    }

    /**
     * The order matters. Views must be bound before initViews touches them, and questionMap and
     * taskType must be set before initViews reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tea_create_exercises);
        ButterKnife.bind(this);
        showBackButton(true);
        questionMap = new HashMap<>();
        taskType = getIntent().getIntExtra("tasktype", 0);
        setTitleText("手工选题");
        initViews();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position indexes fragments directly, because the adapter serves pages from the same
        // list.
        fragments.get(position).showMessage("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        questionMap = null;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Comparing the label text with the basket size detects changes made while another screen
        // was on top. For example, label "3" with 4 questions in the basket triggers a reload.
        if (!mTvChooseCount.getText().toString().equals(questionMap.size() + ""))
            reloadQuestions("");

        // The page that is current is then told to refresh with an empty id.
        switch (mMainViewpager.getCurrentItem()) {
            case 0:
                dirFragment.showMessage("");
                break;
            case 1:
                pointFragment.showMessage("");
                break;
            default:
                break;
        }
    }

    /**
     * Serves pages from fragments and titles from tabTitles by position.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            // Reports 0 pages while fragments is still null.
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
