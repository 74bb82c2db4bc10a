/*
 * Shows a student's tasks for one status in a paged pull-to-refresh list and opens the matching
 * detail screen when a row is tapped. The status string comes from the constructor and is carried
 * through saved state; it selects both the server query and the locally cached copy. The first
 * onCreateView inflates the layout, sets up the list and appends cached tasks. Server loads start
 * from setUserVisibleHint when the page becomes visible with an empty list, from resetAndLoad, or
 * from pull gestures. Every load shares taskList with the adapter and the page counter with the
 * refresh listener.
 */
package com.almevel.acfragment;

import android.network.ResponseHandler;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;
import com.almevel.activity.MyApplication;
import com.almevel.activity.TaskListStudentDetailActivity;
import com.almevel.activity.opentask.student.StudentOpenTaskDetailActivity;
import com.almevel.activity.opentask.student.StudentOpenTaskDetailOfCheckedActivity;
import com.almevel.adapter.TaskListStudentAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.TaskStudentModel;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 学生-任务列表
 */
public class TaskListStudentFragment1 extends BaseFragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.mListView)
    PullToRefreshListView mListView;
    @Bind(R.id.empty)
    RelativeLayout empty;

    private View rootView;

    private TaskListStudentAdapter adapter;
    private List<TaskStudentModel> taskList = new ArrayList<>();
    /**
     * Empty until the constructor sets it or onCreateView restores it. It is sent as the "status"
     * parameter, handed to the adapter and used as part of the cache key.
     */
    private String status = "";
    private int page = 1;
    private int pageSize = 10;

    public TaskListStudentFragment1() {
    }

    public TaskListStudentFragment1(String status) {
        this.status = status;
    }

     /*初始化数据*/
    private void loadData(boolean showLoading) {

        Map<String, String> apiParams = new SortTreeMap();
        apiParams.put("studentId", MyApplication.getUser(getActivity()).getUid());
        apiParams.put("status", status);
        apiParams.put("page", page + "");
        apiParams.put("rows", pageSize + "");

        // Only a showLoading call opens the loading dialog. Pull gestures and resetAndLoad pass
        // false.
        ResponseHandler responseHandler = new ResponseHandler(getActivity(), showLoading ? Loading.show(
                null, getActivity(), "") : null) {
            private boolean gotData;

            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                List<TaskStudentModel> data = JsonUtils.parseJsonArray(responseResult.getResult(), TaskStudentModel.class);
                gotData = !ListUtils.isEmpty(data);
                // Page 1 clears taskList, including any rows added from the cache, before adding
                // the fresh result. Later pages append and only show a toast when nothing came
                // back.
                if (page == 1) {
                    taskList.clear();
                } else {
                    if (ListUtils.isEmpty(data)) {
                        Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                }

                taskList.addAll(data);
                adapter.notifyDataSetChanged();
                if (mListView != null) {
                    mListView.setEmptyView(empty);
                }
            }

            @Override
            protected void onComplete() {
                super.onComplete();
                // Rolls back a pull-up that produced no rows. For example, if page 3 returns an
                // empty list, page goes back to 2, so the next pull-up retries page 3.
                if (!gotData && page > 1) {
                    page--;
                }
                if (mListView != null) {
                    mListView.onRefreshComplete();
                }
            }

        };
        Map<String, String> signParams = RequestSigner.signParams(apiParams);
        ApiRequests.getStudentTaskList(getActivity(), signParams, responseHandler);
    }

    /*初始化ListView*/
    private void initListView() {
        adapter = new TaskListStudentAdapter(getActivity(), taskList, status);
        mListView.setOnItemClickListener(this);

        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);

        // A ColorDrawable created with no color is transparent, so together with a height of 8 it
        // gives an 8-pixel gap between rows instead of a drawn line.
        mListView.getRefreshableView().setDivider(new ColorDrawable());
        mListView.getRefreshableView().setDividerHeight(8);
        mListView.setAdapter(adapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                page = 1;
                loadData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                page++;
                loadData(false);
            }
        });


    }

    public void loadCachedData() {
        // The cached JSON is looked up by the user's number and the status, so each status reads
        // its own stored copy.
        String save = PreferenceStore.getInstance(getActivity().getApplication()).getStudentTask(MyApplication.getUser(getActivity()).getUserNo(), status);
        if (!TextUtils.isEmpty(save)) {
            List<TaskStudentModel> list = JsonUtils.parseJsonArray(save, TaskStudentModel.class);
            // Appends without clearing; the next page-1 server response replaces these rows.
            taskList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    public void resetAndLoad() {
        page = 1;
        loadData(false);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Restores the status written by onSaveInstanceState, since a fragment recreated through
        // the no-argument constructor starts with an empty status.
        if (savedInstanceState != null) {
            status =  savedInstanceState.getString("status");
        }

        // A kept view is bound again and returned, skipping inflation, list setup and the
        // cached-data load.
        if (rootView != null) {
            ButterKnife.bind(this, rootView);
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment1_task_list_teacher, null);
        ButterKnife.bind(this, rootView);
        initListView();

        loadCachedData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    // 设置点击item的事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ListUtils.isEmpty(taskList)) {
            return;
        }
        // Positions from the pull-to-refresh list count its header row, so position 1 maps to
        // taskList index 0.
        TaskStudentModel taskStudentModel = taskList.get(position - 1);

        // Task type "9" goes to the open-task screens. The checked-detail screen opens only when
        // the status is "005" and isStudentDo is "001"; otherwise the regular open-task detail
        // opens. Every other type goes to TaskListStudentDetailActivity.
        if ("9".equals(taskStudentModel.getTaskType())) {   //开放性任务
            if ("005".equals(taskStudentModel.getStatus())) {
                if ("001".equals(taskStudentModel.getIsStudentDo())) {
                    StudentOpenTaskDetailOfCheckedActivity.startWithModel(getActivity(), taskStudentModel);
                } else {
                    StudentOpenTaskDetailActivity.start(getActivity(), taskStudentModel);
                }
            } else {
                StudentOpenTaskDetailActivity.start(getActivity(), taskStudentModel);
            }
        } else {
            // 普通题目
            TaskListStudentDetailActivity.start(getActivity(), taskStudentModel);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("status",status);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the page becomes visible with no rows. If there is no activity yet, the
        // load is posted to a Handler so it runs later instead of immediately. In both branches,
        // the loading dialog shows only for an empty list whose status is "003".
        if (isVisibleToUser && getActivity() == null && taskList.isEmpty()) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    loadData(taskList.isEmpty() && "003".equals(status));
                }
            });
        } else if(isVisibleToUser && getActivity() != null && taskList.isEmpty()) {
            loadData(taskList.isEmpty() && "003".equals(status));
        }
    }
}
