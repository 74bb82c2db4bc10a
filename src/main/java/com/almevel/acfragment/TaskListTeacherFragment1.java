/*
 * Shows a teacher's task list for one status code in a pull-to-refresh list, ten rows per page.
 * onCreateView fills the list from a cached JSON copy, then asks the server for page 1. Pull-down
 * and the "refresh" broadcast both reset to page 1, and pull-up moves to the next page. Each
 * request's handler replaces or extends the shared taskList and calls notifyDataSetChanged on the
 * adapter that wraps it. The broadcast receiver is registered only for status "003", and only in
 * onCreateView, and onDestroyView unregisters it under the same check. Item clicks open one of two
 * detail screens, chosen by task type.
 */
package com.almevel.acfragment;

import android.network.ResponseHandler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;
import com.almevel.activity.MyApplication;
import com.almevel.activity.TaskListTeacherDetailsActivity;
import com.almevel.activity.opentask.teacher.OpenTaskTeacherDetailsActivity;
import com.almevel.adapter.TaskListTeacherAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.TaskTeacherModel;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TaskListTeacherFragment1 extends BaseFragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.mListView)
    PullToRefreshListView mListView;
    private TaskListTeacherAdapter adapter;
    private List<TaskTeacherModel> taskList = new ArrayList<TaskTeacherModel>();
    /**
     * Status code sent with every request and used as the cache key. It stays empty when the
     * no-argument constructor is used, unless a saved instance state restores it.
     */
    private String status = "";
    @Bind(R.id.empty)
    RelativeLayout empty;
    private int page = 1;
    private int rows = 10;//默认一页10条数据

    public TaskListTeacherFragment1() {
    }

    public TaskListTeacherFragment1(String status) {
        this.status = status;
    }

    /**
     * Request parameters go into a SortTreeMap and are signed before sending. The page number is
     * copied into requestPage so the handler knows which page this response belongs to, even if
     * page changes before it returns.
     */
    private void loadTasks(boolean showLoading) {
        Map<String, String> params = new SortTreeMap<>();
        params.put("teacherId", MyApplication.getUser(getActivity()).getUid());
        params.put("status", status);
        params.put("page", page + "");
        params.put("rows", rows + "");
        final int requestPage = page;
        final Loading loading;
        if (showLoading) {
            loading = Loading.show(null, getActivity(), "正在加载");
        } else {
            loading = null;
        }
        ResponseHandler handler = new ResponseHandler(getActivity(), loading) {
            // Set only by onBusinessSuccess, so onComplete can tell a failed request from a
            // successful one.
            private boolean loaded;

            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                loaded = true;
                List<TaskTeacherModel> list = JsonUtils.parseJsonArray(result.getResult(), TaskTeacherModel.class);
                // A page-1 response replaces the whole list, and a later page is appended. An
                // empty later page still sets loaded, so onComplete keeps the advanced page
                // number.
                if (requestPage == 1) {
                    taskList.clear();
                } else if (ListUtils.isEmpty(list)) {  //加载更多
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
                taskList.addAll(list);
                adapter.notifyDataSetChanged();
                // The empty view is attached only after a successful response, so it cannot appear
                // while only cached data has been shown.
                mListView.setEmptyView(empty);
            }

            @Override
            protected void onComplete() {
                super.onComplete();
                // Undoes the pull-up increment when a later page failed, so the next pull-up asks
                // for the same page again. For example, if page 3 fails, page goes back to 2 and
                // the next pull-up requests 3. If a pull-down has already reset page to 1, page no
                // longer equals requestPage and is left alone.
                if (!loaded && requestPage > 1 && page == requestPage) {
                    page--;
                }
                mListView.onRefreshComplete();
            }
        };
        ApiRequests.getTeacherTaskList(getActivity(), RequestSigner.signParams(params), handler);
    }

    private void initListView() {
        adapter = new TaskListTeacherAdapter(getActivity(), taskList, status);
        mListView.setOnItemClickListener(this);
        // BOTH enables pull-down (reload from page 1) and pull-up (next page) on the same list.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.getRefreshableView().setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        // An empty ColorDrawable with height 8 gives plain spacing between rows instead of a drawn
        // line.
        mListView.getRefreshableView().setDivider(new ColorDrawable());
        mListView.getRefreshableView().setDividerHeight(8);
        mListView.setAdapter(adapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadTasks(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                loadTasks(false);
            }
        });
    }

    /**
     * Appends the cached list stored for this user number and status without clearing first. It is
     * called once, right after a fresh inflate, before the network load replaces the data with
     * page 1.
     */
    public void loadCachedTasks() {
        String cached = PreferenceStore.getInstance(getActivity().getApplication()).getTeacherTask(MyApplication.getUser(getActivity()).getUserNo(), status);
        if (!TextUtils.isEmpty(cached)) {
            List<TaskTeacherModel> list = JsonUtils.parseJsonArray(cached, TaskTeacherModel.class);
            taskList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    public void refresh() {
        page = 1;
        loadTasks(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Restores the status saved by onSaveInstanceState, so the cache key and request match the
        // fragment's status after the system recreates it.
        if (savedInstanceState != null) {
            status = savedInstanceState.getString("status");
        }
        // The inflated view is kept across onDestroyView. In that case the views are only rebound
        // and the receiver re-registered, with no new list setup or load. The receiver must be
        // registered again here because onDestroyView unregisters it.
        if (rootView != null) {
            ButterKnife.bind(this, rootView);
            if ("003".equals(status)) {
                getContext().registerReceiver(refreshReceiver, new IntentFilter("refresh"));
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment1_task_list_teacher, null);
        ButterKnife.bind(this, rootView);
        initListView();
        loadCachedTasks();
        // The loading dialog appears only for status "003" and only when the cache produced
        // nothing to show.
        loadTasks(taskList.isEmpty() && "003".equals(status));

        if ("003".equals(status)) {
            IntentFilter filter = new IntentFilter("refresh");
            getContext().registerReceiver(refreshReceiver, filter);
        }
        return rootView;
    }

    private View rootView;

    /**
     * Reloads page 1 whenever a "refresh" broadcast arrives, without a loading dialog. It is
     * registered only for status "003".
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("refresh")) {
                LogUtil.logDebug("收到广播老大说要刷新");
                page = 1;
                loadTasks(false);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // This check must match the one used at registration, so status must not change while the
        // view exists.
        if ("003".equals(status)) {
            getContext().unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Click positions count the pull-to-refresh header row, so item position sits at index position - 1.
        TaskTeacherModel tasks = taskList.get(position - 1);
        //教师作业包列表"taskType": "9"的作业按开放作业处理
        if ("001".equals(tasks.getStatus())) {
            Toast.makeText(getActivity(), "暂未发布", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(tasks.getTaskType()) && tasks.getTaskType().equals("9")) {
            OpenTaskTeacherDetailsActivity.start(getContext(), tasks.getTaskId());
        } else {
            TaskListTeacherDetailsActivity.launchWithStatus(getActivity(), tasks.getTaskId(), tasks.getPackageId(), status, tasks.getTaskType(),
                    tasks.getStatusList().get(0).getStatus_003() + tasks.getStatusList().get(0).getStatus_004(), tasks.getStatusList().get(0).getStatus_008());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the status across recreation, because the status constructor is not used when the
        // system rebuilds the fragment.
        outState.putString("status", status);
    }
}
