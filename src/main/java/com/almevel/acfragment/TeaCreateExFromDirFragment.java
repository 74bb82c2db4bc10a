/*
 * Shows a paged list of exercise questions for the chapter picked in a DirView, filtered by
 * source, type and difficulty pop-ups, and keeps row check marks in step with the host activity's
 * selection. onViewCreated runs initViews once to wire the adapter, the DirView and pop-up
 * listeners and the swipe layout; each of those listeners ends in loadQuestions. Its callback
 * replaces questionList on page 1, appends on later pages, and rolls pageNum back when a later
 * page brings nothing. The adapter displays questionList itself, so each change to it is followed
 * by notifyDataSetChanged.
 */
package com.almevel.acfragment;

import android.network.JsonBodyResponseHandler;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.almevel.activity.TaskCreateExercisesListActivity;
import com.almevel.activity.TeaCreateExercisesActivity;
import com.almevel.adapter.DirFragmentAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.PackageNewBean;
import com.almevel.entity.ResQuestionListBean;
import com.almevel.entity.ResourceId;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.ListUtils;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.OnItemClickListener;
import com.almevel.views.DirView;
import com.almevel.views.DividerItemDecoration;
import com.almevel.views.EmptyRecyclerView;
import com.almevel.views.ErrorView;
import com.almevel.views.ExerciseDifficultyPop;
import com.almevel.views.ExerciseFromPop;
import com.almevel.views.ExerciseTypePop;
import com.almevel.views.SemesterTypeView;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import swipetoloadlayout.SwipeToLoadLayout;
import swipetoloadlayout.a_2;
import swipetoloadlayout.b;

/**
 * @function 教师创建任务-选题（题库）
 */
public class TeaCreateExFromDirFragment extends BaseFragment implements OnItemClickListener, a_2,b {

    @Bind(R.id.ex_coordinator_layout)        CoordinatorLayout       mCoordinatorLayout;
    @Bind(R.id.tea_ex_dir_view)              DirView                 mDirView;
    @Bind(R.id.swipe_target)                 EmptyRecyclerView       mRecyclerView;
    @Bind(R.id.error_view)                   ErrorView               mEmpty;
    @Bind(R.id.exercise_count)               TextView                mExerciseCount;
    @Bind(R.id.type_layout)                  LinearLayout            type_layout;


    @Bind(R.id.app_bar_layout)                       AppBarLayout appBarLayout;
    @Bind(R.id.tea_ex_from_pop)              ExerciseFromPop fromView;
    @Bind(R.id.tea_ex_type_pop)              ExerciseTypePop typeView;
    @Bind(R.id.tea_ex_difficult_pop)         ExerciseDifficultyPop difficultView;
    @Bind(R.id.swipeToLoadLayout)                    SwipeToLoadLayout       swipeToLoadLayout;

    /**
     * Created in initViews; showMessage returns early while it is still null.
     */
    private DirFragmentAdapter adapter;
    private LinearLayoutManager layoutManager;

    //页数
    private int pageNum = 1;

    //避免视图重复初始化
    private boolean isInitialized = false;

    /**
     * Handed to the adapter in initViews as its data, so changes here show in the list once the
     * adapter is notified.
     */
    private List<ResQuestionListBean> questionList = new ArrayList<>();
    //taskType
    private int taskType =0;

    /**
     * Inflated once in onCreateView and reused, so the same view tree comes back when the view is
     * created again.
     */
    private View rootView;
    /**
     * 禁用app_bar_layout可滑动
     */
    private void disableAppBarScroll(boolean isNone){
        // Takes the layout params of the app bar's first child, sets its scroll flags to 0 and
        // puts those params on type_layout; flags is 0 on every call.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams();
        int flags = 0;
        params.setScrollFlags(flags);
        type_layout.setLayoutParams(params);
    }
    private void removeQuestionById(String questionId){
        // Removes only the first question whose id matches. With no match the list is unchanged,
        // but the adapter is still refreshed.
        for (int i = 0; i < questionList.size(); i++) {
            ResQuestionListBean questionListBean = questionList.get(i);
            if (questionId.equals(questionListBean.getId())) {
                questionList.remove(questionListBean);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }
    private void loadQuestions(boolean isShowLoading) {
        ResourceId resId = mDirView.getResourceId();

        // Without a chosen chapter nothing is sent, and both swipe indicators are stopped so the
        // layout does not keep spinning.
        if (resId == null || TextUtils.isEmpty(resId.getDirId())) {
            Toast.makeText(getContext(),"请选择章节",Toast.LENGTH_SHORT).show();
            swipeToLoadLayout.setLoadingMore(false);
            swipeToLoadLayout.setRefreshing(false);
            return;
        }else {
            // pageNum counts from 1 and is sent as a string. The three pop-ups supply their
            // current choice as the source, qt and difficult values.
            Map<String, Object> param = new HashMap<>();
            param.put("userId", MyApplication.getUser(getContext()).getUid());
            param.put("chapterId", resId.getDirId());
            param.put("pointId", "");
            param.put("source", fromView.getChooseType());
            param.put("qt", typeView.getChooseType());
            param.put("pageNum", pageNum + "");
            param.put("sortType", "2");
            param.put("difficult", difficultView.getChooseType());
            // The loading dialog appears only when isShowLoading is true; each caller in this
            // class passes true.
            JsonBodyResponseHandler callBack = new JsonBodyResponseHandler(getContext(), isShowLoading ? Loading.show(null, getContext(), "正在加载...") : null) {
                private boolean loaded;
                // Captured when the request is built, so onComplete can tell whether pageNum has
                // moved since. Example: d() raises pageNum from 2 to 3 and the request fails;
                // onComplete sets it back to 2, so the next d() asks for page 3 again. If a filter
                // change reset pageNum to 1 in the meantime, it is left alone.
                private final int requestedPage = pageNum;

                @Override
                protected void onBusinessSuccess(ResponseResult entity) {
                    loaded = true;
                    // The count shows 0 first. It is replaced with the server's total in the else
                    // branch, so it stays 0 only for an empty first page.
                    mExerciseCount.setText(String.format(getResources().getString(R.string.exercise_choose_count), 0));
                    PackageNewBean packageNewBean = JsonUtils.fromJson(entity.getResult(), PackageNewBean.class);

                    // Tests the current pageNum, not requestedPage. A first page replaces the
                    // whole list and scrolls back to the top.
                    if (pageNum == 1) {
                        questionList.clear();
                        mRecyclerView.scrollToPosition(0);
                    }
                    if(pageNum==1 && packageNewBean.getDataList().size()==0) {
                        disableAppBarScroll(false);
                        adapter.notifyDataSetChanged();
                    }else {
                        // A later page with no rows keeps the list and shows a toast. It also
                        // clears loaded, so onComplete lowers pageNum again.
                        if (ListUtils.isEmpty(packageNewBean.getDataList())) {
                            Toast.makeText(getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                            loaded = false;
                            if (questionList.size() == 0) {
                                appBarLayout.setEnabled(false);
                                type_layout.setEnabled(false);
                            }
                        }
                        disableAppBarScroll(true);
                        questionList.addAll(packageNewBean.getDataList());

                        mExerciseCount.setText(String.format(getResources().getString(R.string.exercise_choose_count), packageNewBean.getTotalRecords()));
                        adapter.notifyDataSetChanged();
                    }
                }

                //错误码2002时清空列表
                @Override
                protected void onBusinessError(ResponseResult entity) {
                    // The code string is parsed as an integer. Only 2002 empties the list; other
                    // business errors leave it as it was.
                    if (Integer.valueOf(entity.getCode()) == 2002) {
                        questionList.clear();
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                protected void onComplete() {
                    // A failed or empty later page is requested again on the next load-more.
                    if (!loaded && requestedPage > 1 && pageNum == requestedPage) {
                        pageNum = requestedPage - 1;
                    }
                    // Stops both swipe indicators after any pageNum rollback above.
                    swipeToLoadLayout.setLoadingMore(false);
                    swipeToLoadLayout.setRefreshing(false);
                }
            };
            ApiRequests.queryQuestion(getContext(), param, callBack);
        }
    }

    private int semesterType = 0;
    private void initViews() {

        // The task type from the intent picks the semester type passed to mDirView.setup below, so
        // it must be decided first.
        if(taskType ==  TaskCreateExercisesListActivity.taskType){
            semesterType = SemesterTypeView.typeNine;
        }else {
            semesterType = SemesterTypeView.typeSeven;
        }
        mDirView.setBackground(R.drawable.select_tab_chapter_bg_two);
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setEmptyView(mEmpty);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        // The adapter shares questionList. Its selection callback refreshes the host's count only
        // when the host is a TeaCreateExercisesActivity. Each added question gets the subject id
        // of the chapter chosen at that moment.
        adapter = new DirFragmentAdapter(getContext(), questionList) {
            @Override
            public void onSelectionChanged() {
                if (getActivity() instanceof TeaCreateExercisesActivity) {
                    ((TeaCreateExercisesActivity) getActivity()).updateCountView();
                }
            }

            @Override
            public void onQuestionAdded(ResQuestionListBean question) {
                question.setSubjectId(mDirView.getResourceId().getSubjectId());
            }
        };
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);

        disableAppBarScroll(false);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is allowed only while the app bar is fully expanded, at offset
                // 0.
                swipeToLoadLayout.setRefreshEnabled(verticalOffset == 0);
            }
        });

        mDirView.setup(new DirView.OnChangedListener() {
            @Override
            public void onChanged() {
                if (mDirView.getResourceId() == null){
                    return;
                }

                // A new chapter starts again at page 1. The type pop-up gets the new subject and
                // study phase before loadQuestions reads its choice.
                pageNum = 1;
                ResourceId resId = mDirView.getResourceId();
                typeView.setSubjectAndSection(resId.getSubjectId(), resId.getStudyPhase());
                adapter.setSourceIds(resId.getSubjectName(), resId.getSubjectId(), resId.getDirId(), resId.getBookId());

                loadQuestions(true);
                // Choosing a book other than TeaCreateExercisesActivity.bookId marks the type
                // pop-up as not loaded; this happens after the request has already read the
                // pop-up's choice.
                if(!resId.getBookId().equals(TeaCreateExercisesActivity.bookId)){
                    typeView.resetLoaded();
                }
            }
        },semesterType);

        typeView.setOnChangeListener(new ExerciseTypePop.OnTypeChangeListener() {
            @Override
            public void onTypeChanged(String title) {
                // This listener and the source and difficulty listeners below each do the same
                // thing. They restart at page 1, stop a running load-more and empty the list at
                // once, so rows from the old filter are not shown while the new page loads.
                pageNum = 1;
                swipeToLoadLayout.setLoadingMore(false);
                questionList.clear();
                adapter.notifyDataSetChanged();
                loadQuestions(true);
            }
        });

        fromView.setOnChangeListener(new ExerciseFromPop.TypeChangeListener() {
            @Override
            public void onTypeChanged(String title) {
                pageNum = 1;
                swipeToLoadLayout.setLoadingMore(false);
                questionList.clear();
                adapter.notifyDataSetChanged();
                loadQuestions(true);
            }
        });

        difficultView.setOnChangeListener(new ExerciseDifficultyPop.OnChangeListener() {
            @Override
            public void onDifficultyChanged(String title) {
                pageNum = 1;
                swipeToLoadLayout.setLoadingMore(false);
                questionList.clear();
                adapter.notifyDataSetChanged();
                loadQuestions(true);
            }
        });

        // The fragment registers itself for both load-more and refresh; c() and d() below are its
        // handlers.
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        applyPopMargins();
    }

    @Override
    public void onItemClick(int position, View view) {
        // Stamps the clicked question with the current chapter id, then opens the detail screen
        // with request code 1. A question id returned from that screen is removed in
        // onActivityResult.
        ResQuestionListBean resQuestionListBean = questionList.get(position);
        resQuestionListBean.setChapterId(mDirView.getResourceId().getDirId());
        Intent intent = new Intent(getContext(), ChoosingExercisesLookDetailsActivity.class);
        intent.putExtra("bean",resQuestionListBean);
        intent.putExtra("subjectName",mDirView.getResourceId().getSubjectName());
        intent.putExtra("subjectId",mDirView.getResourceId().getSubjectId());
        intent.putExtra("bookId",mDirView.getResourceId().getBookId());

        intent.putExtra("type","dir");
        startActivityForResult(intent,1);
    }

    // 移除指定题目，并按已选题目刷新选中状态
    @Override
    public void showMessage(String questionId) {
        // There is nothing to update before initViews has run or while the list is empty.
        if (adapter == null || questionList.size() == 0) {
            return;
        }

        // An empty id skips the removal, but the check marks are still rebuilt.
        if(!TextUtils.isEmpty(questionId)){
            for (int i = 0; i < questionList.size(); i++) {
                ResQuestionListBean questionListBean = questionList.get(i);
                if (questionId.equals(questionListBean.getId())) {
                    questionList.remove(questionListBean);
                    break;
                }
            }
        }
        // Check marks are cleared first and then set again only for ids that are keys of
        // TeaCreateExercisesActivity.questionMap, so a question dropped from that map loses its
        // mark.
        for(int i = 0;i<questionList.size(); i++){
            questionList.get(i).isChecked = false;
        }

        for(String questionListId :TeaCreateExercisesActivity.questionMap.keySet()){
            for (int i = 0; i < questionList.size(); i++) {
                ResQuestionListBean questionListBean = questionList.get(i);
                if (questionListBean.getId().equals(questionListId)) {
                    questionListBean.isChecked = true;
                    break;
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void c() {
        // Starts over at page 1, so the callback replaces the list instead of appending.
        pageNum = 1;
        loadQuestions(true);
    }

    @Override
    public void d() {
        // The page advances only when rows are already shown; with an empty list the same page is
        // requested again.
        if(questionList.size()!=0){
            pageNum+=1;
        }
        loadQuestions(true);
    }

    public String getSubjectId2() {
        ResourceId resId = mDirView.getResourceId();
        // Returns an empty string instead of null while no resource is chosen.
        return resId == null ? "" : resId.getSubjectId();
    }

    //设置筛选弹窗的边距
    public void applyPopMargins() {
        // Skipped until all three pop-ups are bound. Each margin is the title height in pixels
        // plus 80 times the scaled density, truncated to an int. For example, a 144 px title at
        // scaled density 3 gives 144 + 240 = 384.
        if (fromView != null && typeView != null && difficultView != null) {
            fromView.setMagin((int) (getResources().getDimensionPixelSize(R.dimen.title_height) + BaseViewActivity.getScaledDensity(getActivity()) * 80));
            typeView.setMagin((int) (getResources().getDimensionPixelSize(R.dimen.title_height) + BaseViewActivity.getScaledDensity(getActivity()) * 80));
            difficultView.setMagin((int) (getResources().getDimensionPixelSize(R.dimen.title_height) + BaseViewActivity.getScaledDensity(getActivity()) * 80));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 0x111 results go on to the DirView. Request 1 comes from onItemClick.
        if (requestCode == 0x111 && resultCode == Activity.RESULT_OK) {
            mDirView.onActivityResult(requestCode, resultCode, data);
        }
        //removeQuestionById
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String anInt = data.getStringExtra("questionId");
            removeQuestionById(anInt);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only once. Later calls bind ButterKnife again to the cached view,
        // so the fields point at the same views.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_tea_create_ex_from_dir, container, false);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initViews adds listeners and an adapter, so it runs only the first time the view is
        // created, and the cached rootView keeps them on later passes. super.onViewCreated is
        // likewise called only that first time.
        if(!isInitialized) {
            super.onViewCreated(view, savedInstanceState);
            // taskType must be read before initViews, which uses it to pick the semester type.
            taskType = getActivity().getIntent().getIntExtra("tasktype",0);
            initViews();
            isInitialized = true;
        }

    }

}
