/*
 * Shows task notifications for the signed-in user, ten per page: a teacher list when identity is 1
 * and a student list when it is 2. Pulling down on swipeLy triggers onRefresh, which resets to
 * page 1; pulling up at the end of mListView advances the page and appends to the list. onStart
 * also reloads page 1 each time the screen becomes visible. The two loaders share page, pageSize
 * and the refresh views. A page-1 result replaces its list and rebuilds the adapter, a later page
 * is appended, and an empty result shows the empty view or a toast.
 */
package com.almevel.activity;

import android.network.ResponseHandler;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;
import com.almevel.adapter.StuTaskNotificationAdapter;
import com.almevel.adapter.TeaTaskNotificationAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.StuTaskMsgDetails;
import com.almevel.entity.TaskStudentModel;
import com.almevel.entity.TeaTaskMsgDetails;
import com.almevel.entity.User;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.RequestSigner;
import com.almevel.views.ErrorView;
import com.almevel.views.MySwipeRefashLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewNotificationMsgListActivity extends BaseViewActivity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener {
    @Bind(R.id.new_notification_lv)
    PullToRefreshListView mListView;
    @Bind(R.id.error_view)
    ErrorView error_view;

    @Bind(R.id.srl)
    MySwipeRefashLayout swipeLy;

    /**
     * Set from the user in onCreate: 1 selects the teacher list and 2 the student list. Any other
     * value, including the default 0 when no user is stored, makes onStart, onRefresh and
     * onItemClick do nothing.
     */
    private int identity;
    private User user;
    private TeaTaskNotificationAdapter teaAdapter;
    private StuTaskNotificationAdapter stuAdapter;

    private List<StuTaskMsgDetails> stuTaskMsgs = new ArrayList<>();
    private List<TeaTaskMsgDetails> teaTaskMsgs = new ArrayList<>();

    /**
     * The 1-based page to request next. onStart and onRefresh reset it to 1, and each pull-up
     * raises it by one.
     */
    private int page = 1;
    private int pageSize = 10;
    private Context mContext;

    private void loadStuTasks() {
        Map<String, String> params = new HashMap<>();
        params.put("studentId", user.getUid());
        // Page and row count are sent as strings; for example, page 2 with pageSize 10 sends
        // page=2 and rows=10.
        params.put("page", "" + page);
        params.put("rows", "" + pageSize);
        ResponseHandler stringResponseHandler = new ResponseHandler(this, null) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                // Hides the swipe spinner as soon as data arrives, before parsing, so it stops
                // even on the early returns below.
                swipeLy.setRefreshing(false);
                List<StuTaskMsgDetails> list = JsonUtils.parseJsonArray(result.getResult(), StuTaskMsgDetails.class);
                // A page-1 result replaces the list: the list is cleared first, and an empty
                // result shows the empty view and leaves the list empty. An empty later page only
                // shows a toast and keeps the rows already loaded.
                if (page == 1) {//第一页刷新
                    stuTaskMsgs.clear();
                    if (list == null || list.size() == 0) {//为空
                        showEmptyView();
                        return;
                    }
                } else {//无更多纪录
                    if (list == null || list.size() == 0) {
                        Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // For example, page 1 returns 10 rows and builds a new adapter. A pull-up then
                // requests page 2, which returns 3 rows that are appended to make 13, and only
                // notifyDataSetChanged runs.
                stuTaskMsgs.addAll(list);
                if (page == 1) {
                    initStuList();
                } else {
                    stuAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onComplete() {
                super.onComplete();
                // After super.onComplete(), both refresh indicators are stopped so neither spinner is left
                // running.
                if (mListView != null) {
                    mListView.onRefreshComplete();
                }
                if (swipeLy.isRefreshing()) {
                    swipeLy.setRefreshing(false);
                }
            }
        };
        ApiRequests.getStudentTaskMsg(this, RequestSigner.signParams(params), stringResponseHandler);
    }

    private void initStuList() {
        // Runs for every non-empty page-1 result, so each refresh replaces the adapter and
        // registers the listeners on mListView again.
        stuAdapter = new StuTaskNotificationAdapter(this, stuTaskMsgs);
        error_view.setVisibility(View.GONE);
        mListView.setOnItemClickListener(this);
        // In PULL_FROM_END mode, mListView handles only a pull-up at the bottom, which loads the
        // next page. Pull-down is left to swipeLy, so onPullDownToRefresh stays empty.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A ColorDrawable made without a color argument has color 0, which is transparent, so rows
        // are separated by a blank 32-pixel gap.
        mListView.getRefreshableView().setDivider(new ColorDrawable());
        mListView.getRefreshableView().setDividerHeight(32);
        mListView.setAdapter(stuAdapter);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // swipeLy stays enabled only while the list's first row is shown with its top not
                // scrolled above 0, so pull-down refreshes only at the list's top. An empty list
                // counts as top 0.
                int top = view.getChildCount() == 0 ? 0 : view.getChildAt(0).getTop();
                swipeLy.setEnabled(firstVisibleItem == 0 && top >= 0);
            }
        });
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raises page before loading so the request asks for the next page; the success
                // handler then appends, because page is no longer 1.
                ++page;
                loadStuTasks();
            }
        });

    }


    /**
     * 教师端消息
     */
    private void loadTeaTasks() {

        // Follows the same steps as loadStuTasks but sends teacherId to the teacher endpoint; the
        // same page-1 replace and later-page append rules apply to teaTaskMsgs.
        Map<String, String> params = new HashMap<>();
        params.put("teacherId", user.getUid());
        params.put("page", "" + page);
        params.put("rows", "" + pageSize);
        ResponseHandler stringResponseHandler = new ResponseHandler(this, null) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                swipeLy.setRefreshing(false);

                List<TeaTaskMsgDetails> list = JsonUtils.parseJsonArray(result.getResult(), TeaTaskMsgDetails.class);
                if (page == 1) {//第一页刷新
                    teaTaskMsgs.clear();
                    if (list == null || list.size() == 0) {//为空
                        showEmptyView();
                        return;
                    }
                } else {//无更多纪录
                    if (list == null || list.size() == 0) {
                        Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                teaTaskMsgs.addAll(list);
                if (page == 1) {
                    initTeaList();
                } else {
                    teaAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onComplete() {
                super.onComplete();
                if (mListView != null) {
                    mListView.onRefreshComplete();
                }
                if (swipeLy.isRefreshing()) {
                    swipeLy.setRefreshing(false);
                }

            }
        };
        ApiRequests.getTaskMessage(this, RequestSigner.signParams(params), stringResponseHandler);
    }


    private void initTeaList() {
        // Same setup as initStuList but for teaTaskMsgs; it runs for every non-empty page-1
        // teacher result.
        teaAdapter = new TeaTaskNotificationAdapter(this, teaTaskMsgs);
        error_view.setVisibility(View.GONE);
        mListView.setOnItemClickListener(this);
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.getRefreshableView().setDivider(new ColorDrawable());
        mListView.getRefreshableView().setDividerHeight(32);
        mListView.setAdapter(teaAdapter);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Unlike the student list, this enables swipeLy from the top of mListView's own
                // first child alone, without checking firstVisibleItem. A null or childless
                // mListView counts as top 0, which enables it.
                int top = (mListView == null || mListView.getChildCount() == 0) ?
                        0 : mListView.getChildAt(0).getTop();
                swipeLy.setEnabled(top >= 0);
            }
        });
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                ++page;
                loadTeaTasks();
            }
        });
    }


    /**
     * 显示空页面
     */
    private void showEmptyView() {
        // Shown for an empty page 1. Each adapter that exists is notified, so a list the handler
        // has just cleared redraws with no rows.
        error_view.setVisibility(View.VISIBLE);
        error_view.setErrorMsg("暂无任务");
        if (stuAdapter != null) {
            stuAdapter.notifyDataSetChanged();
        }
        if (teaAdapter != null) {
            teaAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_notification_msg_list);
        ButterKnife.bind(this);
        showBackButton(true);
        user = MyApplication.getUser(this);
        mContext = this;

        if (user != null) {
            // Reading identity here means onStart, which Android runs after onCreate, already
            // knows which list to load.
            identity = user.getIdentity().getIdentity();
            swipeLy.setTargetView(mListView);
            swipeLy.setOnRefreshListener(this);
            swipeLy.setColorSchemeResources(R.color.blue);
            // Converts 24 dp to pixels for the current screen; at a density of 2.0 this gives 48,
            // used as the spinner's end offset.
            int p = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, (float) 24, getResources()
                            .getDisplayMetrics());
            swipeLy.setProgressViewOffset(false, 0, p);
            // Shows the spinner straight away. The first load is started by onStart, and the
            // handlers or onStop turn the spinner off.
            swipeLy.setRefreshing(true);

        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Converts the clicked position to a list index by subtracting one, so a click reported as
        // position 1 reads element 0 of the task list.
        position = position - 1;
        switch (identity) {
            case 1:
                // The fifth argument is "3" when the task title contains 错题重做 and "1" otherwise.
                TaskListTeacherDetailsActivity.launch(this, teaTaskMsgs.get(position).getTaskId(), teaTaskMsgs.get(position).getPackageId(), "005", teaTaskMsgs.get(position).getTaskTile().contains("错题重做")?"3":"1", -1);

                break;
            case 2:
              TaskStudentModel taskStudentModel=new TaskStudentModel();
              taskStudentModel.setStatus(stuTaskMsgs.get(position).getStatus());
              taskStudentModel.setTaskId(stuTaskMsgs.get(position).getTaskId());
              taskStudentModel.setPackageId(stuTaskMsgs.get(position).getPackageId());
              taskStudentModel.setSubjectId(stuTaskMsgs.get(position).getSubjectId());
              // questionCount is 0 for a null or empty packageId and 1 otherwise.
              taskStudentModel.setQuestionCount(TextUtils.isEmpty(stuTaskMsgs.get(position).getPackageId())?0:1);
              taskStudentModel.setResBookDirectory(stuTaskMsgs.get(position).getTaskTile());
              taskStudentModel.setStatus(stuTaskMsgs.get(position).getStatus());
              taskStudentModel.setDescribe(stuTaskMsgs.get(position).getDescribe());
              TaskListStudentDetailActivity.start(this,taskStudentModel);
                break;
        }

    }

    @Override
    public void onRefresh() {
        // A pull-down always starts again from page 1. Clearing the list and notifying first
        // empties the rows on screen while the request runs.
        page = 1;
        switch (identity) {
            case 1:
                teaTaskMsgs.clear();
                if (teaAdapter != null) {
                    teaAdapter.notifyDataSetChanged();
                }
                loadTeaTasks();
                break;
            case 2:
                stuTaskMsgs.clear();
                if (stuAdapter != null) {
                    stuAdapter.notifyDataSetChanged();
                }
                loadStuTasks();
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resets paging and reloads page 1 every time the activity becomes visible, including when
        // it returns from a task detail screen, since onStart follows onRestart.
        page = 1;
        switch (identity) {
            case 1:
                loadTeaTasks();
                setTitleText("作业");
                break;
            case 2:
                loadStuTasks();
                setTitleText("作业通知");
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops a spinner that is still running when the activity leaves the screen, such as the
        // one started in onCreate if no request completed.
        if (swipeLy != null && swipeLy.isRefreshing()) {
            swipeLy.setRefreshing(false);
        }
    }
}
