/*
 * Shows a paged list of questions for the point chosen in the point view, filtered by the source,
 * type and difficulty pop selectors. onCreateView inflates and binds the layout. The adapter,
 * listeners and margins are set up lazily, the first time showMessage gets an id other than
 * "false". Picking a point, changing a filter, c() and d() all set pageNum and call loadQuestions.
 * Its response handler either replaces the list (page 1) or appends to it. questionList is the one
 * list the adapter draws from. showMessage keeps each item's isChecked flag in step with the keys
 * of TeaCreateExercisesActivity.questionMap.
 */
package com.almevel.acfragment;

import android.network.JsonBodyResponseHandler;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.activity.ChoosingExercisesLookDetailsActivity;
import com.almevel.activity.MyApplication;
import com.almevel.activity.TeaCreateExercisesActivity;
import com.almevel.adapter.PointFragmentAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.PackageNewBean;
import com.almevel.entity.ResQuestionListBean;
import com.almevel.entity.ResourcePointId;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.ListUtils;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.OnItemClickListener;
import com.almevel.views.EmptyRecyclerView;
import com.almevel.views.ErrorView;
import com.almevel.views.ExerciseDifficultyPop;
import com.almevel.views.ExerciseFromPop;
import com.almevel.views.ExerciseTypePop;
import com.almevel.views.PointView;
import com.almevel.views.SemesterTypeView;
import com.almevel.views.DividerItemDecoration;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import swipetoloadlayout.SwipeToLoadLayout;
import swipetoloadlayout.a_2;
import swipetoloadlayout.b;

public class TeaCreateExFromPointFragment extends BaseFragment implements OnItemClickListener,
        a_2, b
{

    /**
     * Kept across onCreateView calls so the layout is inflated only once and then reused.
     */
    private View rootView;
    @Bind(R.id.tea_ex_dir_view)
    PointView mPointView;
    @Bind(R.id.tea_ex_from_pop)
    ExerciseFromPop fromView;
    @Bind(R.id.tea_ex_type_pop)
    ExerciseTypePop typeView;
    @Bind(R.id.tea_ex_difficult_pop)
    ExerciseDifficultyPop difficultView;
    @Bind(R.id.swipe_target)
    EmptyRecyclerView mRecyclerView;
    @Bind(R.id.exercise_count)
    TextView mExerciseCount;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.error_view)
    ErrorView mEmpty;
    @Bind(R.id.ex_coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;
    @Bind(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @Bind(R.id.type_layout)
    LinearLayout type_layout;


    /**
     * Guards initViews and setMargins so the adapter and listeners are created only once, even
     * though showMessage runs many times.
     */
    private boolean initialized = false;
    private PointFragmentAdapter adapter;

    /**
     * Page number sent to the server, starting at 1. When it is 1 the response replaces the list;
     * any other page is appended.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    private LinearLayoutManager layoutManager;
    /**
     * This same list instance is given to the adapter and is never reassigned. Every change here
     * must be followed by notifyDataSetChanged.
     */
    private List<ResQuestionListBean> questionList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_tea_create_ex_from_point, container,
                    false);
        }
        // Runs on every call, including when rootView is reused, so the bound fields always point
        // into rootView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Turns on scroll plus enter-always on the app bar's first child so the header collapses as
     * the list scrolls. A flag value of 0 pins the header, which is used while there is no data.
     */
    private void setScrollFlagsEnabled(boolean enable) {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams();
        if (enable) {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);

        } else {
            params.setScrollFlags(0);
        }

        type_layout.setLayoutParams(params);
    }

    /**
     * Removes only the first item whose id matches. The adapter is refreshed even when no item
     * matches.
     */
    private void removeQuestion(String questionId) {
        for (int i = 0; i < questionList.size(); i++) {
            ResQuestionListBean questionListBean = questionList.get(i);
            if (questionId.equals(questionListBean.getId())) {
                questionList.remove(questionListBean);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void loadQuestions(boolean showDialog) {
        final ResourcePointId resourcePointId = mPointView.getResourceId();
        // With no point chosen, no request is sent. Both swipe indicators are stopped here because
        // onComplete will not run to stop them.
        if (resourcePointId == null || TextUtils.isEmpty(resourcePointId.getPointId())) {
            Toast.makeText(getContext(), "请选择知识点", Toast.LENGTH_SHORT).show();
            swipeToLoadLayout.setLoadingMore(false);
            swipeToLoadLayout.setRefreshing(false);
            return;
        }

        // Request parameters: chapterId is always empty and sortType is fixed at "2". The three
        // filter values come straight from the pops' current choices.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", MyApplication.getUser(getContext()).getUid());
        map.put("chapterId", "");
        map.put("pointId", resourcePointId.getPointId());
        map.put("source", fromView.getChooseType());
        map.put("qt", typeView.getChooseType());
        map.put("pageNum", pageNum + "");
        map.put("sortType", "2");
        map.put("difficult", difficultView.getChooseType());
        // A loading dialog is shown only when showDialog is true, and every caller in this class
        // passes true.
        JsonBodyResponseHandler handler = new JsonBodyResponseHandler(getContext(), showDialog ? Loading.show(null, getContext(), "正在加载...") : null) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult){
                // The count is reset to 0 first, so an empty first page leaves 0 showing.
                mExerciseCount.setText(String.format(getResources().getString(R.string
                        .exercise_choose_count), 0));

                String result = responseResult.getResult();
                PackageNewBean packageNewBean = JsonUtils.fromJson(result, PackageNewBean.class);
                // On page 1 the old items are dropped and the list scrolls to the top before the
                // new page is applied.
                if (pageNum == 1) {
                    questionList.clear();
                    layoutManager.scrollToPosition(0);
                }
                // An empty first page leaves the list cleared (the empty view takes over) and pins
                // the header. An empty later page only shows a toast and appends nothing.
                if (pageNum == 1 && packageNewBean.getDataList().size() == 0) {
                    adapter.notifyDataSetChanged();
                    setScrollFlagsEnabled(false);
                } else {
                    if (ListUtils.isEmpty(packageNewBean.getDataList())) {
                        Toast.makeText(getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    setScrollFlagsEnabled(true);
                    questionList.addAll(packageNewBean.getDataList());
                    // Shows the total record count reported by the server, not the number of items
                    // loaded. For example, 2 pages of 10 out of 37 records shows 37.
                    mExerciseCount.setText(String.format(getResources().getString(R.string
                            .exercise_choose_count), packageNewBean.getTotalRecords()));
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onComplete() {
                // Stops both the load-more and refresh indicators once the request finishes.
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshing(false);
            }
        };
        ApiRequests.queryQuestion(getContext(), map, handler);
    }


    /**
     * Needs the bound views, so it can only run after onCreateView. It is called only through
     * showMessage.
     */
    private void initViews() {
        mPointView.setBackground(R.drawable.select_tab_chapter_bg_two);
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setEmptyView(mEmpty);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        // refresh() updates the host's count view only when the host is a
        // TeaCreateExercisesActivity; under any other host it does nothing.
        adapter = new PointFragmentAdapter(getContext(), questionList) {
            @Override
            public void refresh() {
                if (getActivity() instanceof TeaCreateExercisesActivity) {
                    ((TeaCreateExercisesActivity) getActivity()).updateCountView();
                }
            }
        };
        adapter.setItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        // The header starts pinned until a non-empty page arrives.
        setScrollFlagsEnabled(false);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Refresh is enabled only while the app bar is fully expanded (offset 0).
                swipeToLoadLayout.setRefreshEnabled(verticalOffset == 0);
            }
        });
        mPointView.setOnPointSelectedListener(new PointView.PointSelectedListener() {
            @Override
            public void onPointSelected() {
                // A selection that leaves no point is ignored. Otherwise the type pop and the
                // adapter receive the new subject and phase before page 1 is loaded.
                if (mPointView.getResourceId() != null) {
                    pageNum = 1;
                    ResourcePointId resourceId = mPointView.getResourceId();
                    typeView.setSubjectAndSection(resourceId.getPointSubjectId(), resourceId.getPointStudyPhase());
                    adapter.setSubjectInfo(resourceId.getPointSubjectName(), resourceId.getPointSubjectId(), resourceId.getPointId());
                    loadQuestions(true);
                }
            }
        }, SemesterTypeView.typeEight);
        typeView.setOnChangeListener(new ExerciseTypePop.OnTypeChangeListener() {
            @Override
            public void onTypeChanged(String id) {
                // A filter change restarts at page 1 and clears the list at once, so old results
                // are not shown under the new filter while the request runs.
                pageNum = 1;
                swipeToLoadLayout.setLoadingMore(false);
                questionList.clear();
                adapter.notifyDataSetChanged();
                loadQuestions(true);
            }
        });
        fromView.setOnChangeListener(new ExerciseFromPop.TypeChangeListener() {
            @Override
            public void onTypeChanged(String id) {
                pageNum = 1;
                swipeToLoadLayout.setLoadingMore(false);
                questionList.clear();
                adapter.notifyDataSetChanged();
                loadQuestions(true);
            }
        });
        difficultView.setOnChangeListener(new ExerciseDifficultyPop.OnChangeListener() {
            @Override
            public void onDifficultyChanged(String difficultyId) {
                pageNum = 1;
                swipeToLoadLayout.setLoadingMore(false);
                questionList.clear();
                adapter.notifyDataSetChanged();
                loadQuestions(true);
            }
        });

        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
    }


    private void setMargins() {
        // Each pop's margin is the title height in pixels plus 104 times the scaled density. For
        // example, 144 px plus 104 × 3 gives 456.
        fromView.setMagin((int) (getResources().getDimensionPixelSize(R.dimen.title_height) + 104 * BaseViewActivity.getScaledDensity(getActivity())));
        typeView.setMagin((int) (getResources().getDimensionPixelSize(R.dimen.title_height) + 104 * BaseViewActivity.getScaledDensity(getActivity())));
        difficultView.setMagin((int) (getResources().getDimensionPixelSize(R.dimen.title_height) + 104 * BaseViewActivity.getScaledDensity(getActivity())));
    }


    @Override
    public void onItemClick(int position, View view) {
        // position indexes questionList directly. The current point id is stamped onto the item
        // before it is passed to the details screen.
        ResQuestionListBean itemBean = questionList.get(position);
        itemBean.setPointId(mPointView.getResourceId().getPointId());
        Intent intent = new Intent(getContext(), ChoosingExercisesLookDetailsActivity.class);
        intent.putExtra("bean", itemBean);
        intent.putExtra("subjectName", mPointView.getResourceId().getPointSubjectName());
        intent.putExtra("subjectId", mPointView.getResourceId().getPointSubjectId());
        // Request code 1 is matched in onActivityResult, which removes the question id sent back.
        startActivityForResult(intent, 1);
    }

    @Override
    public void showMessage(String questionId) {
        // views are set up once, on the first call not passing "false"
        if (!"false".equals(questionId) && !initialized) {
            initViews();
            setMargins();
            initialized = true;
        }
        // Returns before any list work until views exist and at least one page has loaded.
        if (adapter == null || questionList.size() == 0) {
            return;
        }
        // A null or empty id skips removal but still re-syncs the checked flags below.
        if (!TextUtils.isEmpty(questionId)) {
            for (int i = 0; i < questionList.size(); i++) {
                ResQuestionListBean questionListBean = questionList.get(i);
                if (questionId.equals(questionListBean.getId())) {
                    questionList.remove(questionListBean);
                    break;
                }
            }
        }

        // All checks are cleared, then set again from questionMap's keys. For example, keys {A, C}
        // over the list [A, B] leaves A checked and B unchecked.
        for (int i = 0; i < questionList.size(); i++) {
            questionList.get(i).isChecked = false;
        }

        Set<String> studentIds = TeaCreateExercisesActivity.questionMap.keySet();
        for (String questionId2 : studentIds) {
            for (int i = 0; i < questionList.size(); i++) {
                ResQuestionListBean questionListBean = questionList.get(i);
                if (questionListBean.getId().equals(questionId2)) {
                    questionListBean.isChecked = true;
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void c() {
        // Restarts from page 1, so the response replaces the whole list.
        pageNum = 1;
        loadQuestions(true);
    }

    @Override
    public void d() {
        // Advances the page only if items are already loaded; otherwise the current page is
        // requested again.
        if (questionList.size() != 0) {
            pageNum++;
        }
        loadQuestions(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for request code 273 are passed on to the point view.
        if (requestCode == 273 && resultCode == Activity.RESULT_OK) {
            mPointView.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Removes the question whose id the details screen returns, then refreshes the list.
            String questionId = data.getStringExtra("questionId");
            removeQuestion(questionId);
        }
    }

}
