/*
 * Picker used while assigning homework: it lists exercise packages page by page for the book id
 * passed in the "resourceId" extra, filtered by the date range from the month popup. Pull-down
 * reloads page 1 and pull-up fetches the next page. A date change reloads page 1 with a loading
 * dialog. The selection itself lives in the static TaskCreateActivity.selectedExercises map, which
 * the adapter edits; this screen only mirrors its state in the counter and the confirm button.
 * Tapping a row previews the package. Creating new exercises is delegated to
 * TeaCreateExercisesActivity, whose OK result closes this screen too.
 */
package com.almevel.activity;

import android.network.JsonBodyResponseHandler;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;
import com.almevel.adapter.ExersisePackageListAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.DataBean;
import com.almevel.entity.DataListBeans;
import com.almevel.entity.ResourceId;
import com.almevel.entity.ResourseInfo;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.SortTreeMap;
import com.almevel.views.ExerciseMonthPop;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 布置作业 -> 选题页面
 */
public class TaskCreateExercisesListActivity extends BaseViewActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.task_create_ex_listview)
    PullToRefreshListView mListView;
    @Bind(R.id.empty)
    View mEmpty;
    @Bind(R.id.textbtn)
    TextView selectTv;
    @Bind(R.id.chooseCount)
    public TextView chooseCount;
    @Bind(R.id.task_create_ex_yes)
    Button yesBt;
    @Bind(R.id.tea_ex_month_pop)
    ExerciseMonthPop mMonthPop;

    private ExersisePackageListAdapter adapter;
    /**
     * Used both as the request code for TeaCreateExercisesActivity and as its "tasktype" extra,
     * and onActivityResult matches on it.
     */
    public static int taskType = 0x234;

    private List<DataBean> exercises;
    /**
     * Null until initListView copies the month popup's date string into it, which happens before
     * the first load.
     */
    private String beginDate;
    private String endDate = "";
    /**
     * One-based page number sent with each request; pull-up raises it before loading, and
     * onComplete lowers it again when that page brought nothing.
     */
    private int pageNum = 1;
    /**
     * Incremented for every request; only the response to the latest request updates the list.
     */
    private int loadSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_create_exercises_list);
        ButterKnife.bind(this);
        setTitleText("选题");
        selectTv.setVisibility(View.VISIBLE);
        selectTv.setText("去选题");
        showBackButton(true);

        // initListView must come first: it creates the list and adapter and sets beginDate and
        // endDate, which loadExercises and its handler read.
        initListView();
        // 加载题包列表
        loadExercises(true);
        // 根据标题栏高度设置MonthPop的边距
        updateMonthPopMargin();
    }

    private void initListView() {
        exercises = new ArrayList<>();
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // An empty ColorDrawable with divider height 8 leaves an 8-pixel transparent gap between
        // rows.
        mListView.getRefreshableView().setDivider(new ColorDrawable());
        mListView.getRefreshableView().setDividerHeight(8);

        mListView.setEmptyView(mEmpty);
        Drawable d = getResources().getDrawable(R.color.transparent);
        mListView.getRefreshableView().setSelector(d);
        // onSelectionChanged enables confirm exactly when the shared selection map is non-empty,
        // keeping the button in step with the adapter's edits.
        adapter = new ExersisePackageListAdapter(TaskCreateExercisesListActivity.this, exercises, chooseCount) {
            @Override
            public void onSelectionChanged() {
                if (TaskCreateActivity.selectedExercises.size() > 0) {
                    yesBt.setEnabled(true);
                } else {
                    yesBt.setEnabled(false);
                }
            }
        };
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Resetting to page 1 makes the success handler clear the old rows before adding
                // the new ones.
                pageNum = 1;
                loadExercises(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                pageNum++;
                loadExercises(false);
            }
        });
        mMonthPop.setOnChangeListener(new ExerciseMonthPop.DateChangeListener() {
            @Override
            public void onDateSelected(String begin, String end) {
                beginDate = begin;
                endDate = end;
                // A new date range always restarts at page 1, and loading true shows the dialog,
                // unlike pull gestures.
                pageNum = 1;
                loadExercises(true);
            }
        });
        // Both ends start from the same popup string until the user picks a range.
        beginDate = endDate = mMonthPop.getDateString();

        refreshChooseCount();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表位置从1开始, 减1得到数据索引
        DataBean exercise = exercises.get(position - 1);
        previewPackage(exercise);
    }

    /**
     * Wraps the package as a single DataBean of category EXERCISEPACHEG, whose uid is the pack id
     * and name the pack name, and opens the preview at index 0 of that one-item list.
     */
    private void previewPackage(DataBean packItem) {
        List<DataBean> previewExercises = new ArrayList<>();
        DataBean exercise = new DataBean();
        exercise.setCategory(ResourseInfo.EXERCISEPACHEG);
        exercise.setUid(packItem.getPackId());
        exercise.setName(packItem.getPackName());
        previewExercises.add(exercise);
        ResPreviewActivity.startWithPosition(context, 0, 0, previewExercises, 0, null);
    }

    private void refreshChooseCount() {
        if (TaskCreateActivity.selectedExercises.size() > 0) {
            // Only the entry under key "1" feeds the counter; if the map is non-empty but lacks
            // that key, the text and button keep their previous state.
            DataBean item = TaskCreateActivity.selectedExercises.get("1");
            if (item != null) {
                chooseCount.setText(item.getQuestionCount() + "");
                yesBt.setEnabled(true);
            }
        } else {
            chooseCount.setText("0");
            yesBt.setEnabled(false);
        }
    }

    /*
     * 分页加载题包列表
     */
    private void loadExercises(boolean showLoading) {
        // The "resourceId" extra must be present, since its book id is read on every load.
        ResourceId resid = (ResourceId) getIntent().getSerializableExtra("resourceId");
        TreeMap<String, Object> params = new SortTreeMap();
        params.put("userId", MyApplication.getUser(this).getUid());
        // Chapter and subject are sent as empty strings, so only the id of the book chosen on the
        // assign screen narrows the query.
        params.put("chapterId", "");
        params.put("subjectId", "");
        params.put("bookId", resid.getBookId());
        params.put("beginDate", beginDate);
        params.put("endDate", endDate);
        params.put("chapterMatchType", "is");
        params.put("pageNum", pageNum + "");
        // The sequence number is captured per request. For example, after a pull-down (seq 4) and
        // then a date change (seq 5), only the response tagged 5 may change the list.
        final int seq = ++loadSeq;

        JsonBodyResponseHandler handler = new JsonBodyResponseHandler(this, showLoading ? Loading.show(null, this, "正在加载") : null) {
            // Per-request flag: true only when this response was current and brought at least one
            // item.
            private boolean loaded;

            @Override
            protected void onBusinessSuccess(ResponseResult data) {
                if (seq != loadSeq) {
                    return;
                }
                DataListBeans result = JsonUtils.fromJson(data.getResult(), DataListBeans.class);
                List<DataBean> list = result.getDataList();
                loaded = !ListUtils.isEmpty(list);

                if (ListUtils.isEmpty(list)) {
                    Toast.makeText(TaskCreateExercisesListActivity.this.context, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }

                // pageNum is read when the response arrives; stale responses were dropped above,
                // so it still matches this request.
                if (pageNum == 1) {
                    exercises.clear();
                    // On a first page the counter and confirm button are also resynced with the
                    // shared selection map.
                    refreshChooseCount();
                }

                if (list != null && list.size() > 0) {
                    exercises.addAll(list);
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onComplete() {
                super.onComplete();
                // A failed or empty later page gives its number back so the next pull-up asks again.
                if (seq == loadSeq && !loaded && pageNum > 1) pageNum--;
                // Runs for every response, superseded ones included, so the pull indicator never
                // stays spinning. For example, if page 3 comes back empty, pageNum drops from 3 to
                // 2 above, and the next pull-up asks for 3 again.
                mListView.onRefreshComplete();
            }
        };
        ApiRequests.queryPack(this, params, handler);
    }

    private void updateMonthPopMargin() {
        if (mMonthPop != null) {
            // The popup is offset by the title bar height plus the dip_36 dimension, both
            // converted to pixels.
            mMonthPop.setMagin(
                    getResources().getDimensionPixelSize(R.dimen.title_height) + getResources().getDimensionPixelSize(R.dimen.dip_36));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the picker as well when TeaCreateExercisesActivity, started with taskType as
        // request code, reports OK.
        if (requestCode == taskType && resultCode == RESULT_OK) {
            finish();
        }
    }

    @OnClick({R.id.textbtn, R.id.task_create_ex_yes})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textbtn:
                Intent mIntent = new Intent(context, TeaCreateExercisesActivity.class);
                mIntent.putExtra("tasktype", taskType);
                startActivityForResult(mIntent, taskType);
                break;
            case R.id.task_create_ex_yes:
                // Confirm only closes the screen; the chosen packages are already recorded in
                // TaskCreateActivity.selectedExercises.
                finish();
                break;
        }
    }
}
