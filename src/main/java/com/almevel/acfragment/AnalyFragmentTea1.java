/*
 * Lists a teacher's report tasks for the selected book in a paged pull-to-refresh list.
 * onCreateView binds views, reads the selected ResourceId, builds the adapter and loads page 1. It
 * then registers a receiver that reloads page 1 whenever the subject-change broadcast arrives.
 * Pull-down resets pageNo to 1 and pull-up increments it before calling loadOperations. That
 * handler clears items on page 1, appends on later pages and rolls pageNo back when a later page
 * yields nothing. Tapping a row opens the task's class detail screen.
 */
package com.almevel.acfragment;

import android.network.ResponseHandler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.almevel.activity.TaskListTeacherDetailsActivity;
import com.almevel.activity.TeacherAnalysisActivity;
import com.almevel.adapter.AnalyTeaOperAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.AnalyTeaOper;
import com.almevel.entity.ResourceId;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.SortTreeMap;
import com.almevel.utils.ListUtils;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.RequestSigner;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业管理
 */
public class AnalyFragmentTea1 extends BaseFragment implements AdapterView.OnItemClickListener {
    @Bind(R.id.lv_cons)
    PullToRefreshListView mPullListView;
    @Bind(R.id.empty)
    RelativeLayout empty;
    List<AnalyTeaOper> items = new ArrayList<>();
    AnalyTeaOperAdapter adapter;
    ResourceId resource;

    /**
     * Current page, shared by the refresh listeners, the receiver and each response handler.
     */
    private int pageNo = 1;// 此列表存在分页,所以第一页开始为1
    private int pageSize = 10;
    SubjectReciver receiver;

    private void loadOperations(boolean loading) {
        if (resource == null) {
            return;// 没有选择课本时 不刷新
        }
        SortTreeMap params = new SortTreeMap();
        params.put("teacherId", MyApplication.getUser(getActivity()).getUid());
        params.put("subjectId", resource.getSubjectId() + "");
        params.put("bookId", resource.getBookId());
        params.put("studyYear", resource.getStudyYear());
        params.put("studyPeriod", resource.getStudyPeriod());
        params.put("isWholeBook", resource.getIsWholeBook());
        params.put("page", pageNo + "");
        params.put("rows", pageSize + "");
        // The page this request asks for, kept so the handler can tell whether pageNo moved on
        // while the request was in flight.
        final int requestPage = pageNo;
        // A loading indicator is passed only for the first load from onCreateView; pull refreshes
        // and broadcasts pass null.
        ResponseHandler handler = new ResponseHandler(getActivity(),loading? Loading.show(null, getActivity(),"正在加载"):null) {
            // Stays false unless this request's own page returned at least one row; onComplete
            // uses it to decide whether to roll back.
            private boolean gotData;

            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                // A response whose page is no longer current is discarded, e.g. a slow page 3
                // reply arriving after a pull-down reset pageNo to 1.
                if (requestPage != pageNo) {
                    return;
                }
                ArrayList<AnalyTeaOper> result = (ArrayList<AnalyTeaOper>) JsonUtils.parseJsonArray(responseResult.getResult(), AnalyTeaOper.class);
                gotData = !ListUtils.isEmpty(result);

                // Page 1 replaces the list; a later empty page keeps the existing rows and only
                // shows a toast.
                if (requestPage == 1) {
                    items.clear();
                } else if (ListUtils.isEmpty(result)) {
                    Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
                }
                items.addAll(result);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onComplete() {
                super.onComplete();
                // Rolls back a later page that produced no rows so the next pull-up asks for it
                // again, e.g. an empty page 4 leaves pageNo at 3; the pageNo check avoids undoing
                // a newer request's page.
                if (!gotData && requestPage > 1 && pageNo == requestPage) {
                    pageNo--;
                }
                // The view field may already be null after onDestroyView unbinds it.
                if (mPullListView != null) {
                    mPullListView.onRefreshComplete();
                }
            }
        };

        ApiRequests.getTeacherReportTasks(getActivity(), RequestSigner.signParams(params), handler);
    }

    private void setupAdapter() {
        adapter = new AnalyTeaOperAdapter(getActivity(), items);
        // BOTH enables pull-down for a fresh page 1 and pull-up for the next page.
        mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullListView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPullListView.setShowIndicator(false);
        mPullListView.setAdapter(adapter);
        mPullListView.setEmptyView(empty);
        // A default ColorDrawable is transparent, so the 8 pixel divider only adds spacing between
        // rows.
        mPullListView.getRefreshableView().setDivider(new ColorDrawable());
        mPullListView.getRefreshableView().setDividerHeight(8);
        mPullListView.setOnItemClickListener(this);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                pageNo = 1;
                loadOperations(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                pageNo++;
                loadOperations(false);
            }
        });
    }

    private void setupListener() {
        mPullListView.setOnItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_analy_tea_oprea, null);
        ButterKnife.bind(this, v);
        resource = TeacherAnalysisActivity.getSelectedResource();
        setupAdapter();
        loadOperations(true);
        setupListener();

        receiver = new SubjectReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(TeacherAnalysisActivity.subjectAction);

        // Registered here and unregistered in onDestroyView, so the registration follows the
        // lifetime of each created view.
        getActivity().registerReceiver(receiver, filter);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is one greater than the index in items, so the row at position 1 maps
        // to items[0].
        AnalyTeaOper bean = items.get(position - 1);
        String className = bean.getClassName();
        String taskPersonality = bean.getTaskPersonality();
        // A taskPersonality of "001" labels the class with (个性) and any other value with (全班),
        // e.g. "Class A" becomes "Class A(个性)".
        if ("001".equals(taskPersonality)) {
            className = String.format("%s(个性)", className);
        } else {
            className = String.format("%s(全班)", className);
        }
        TaskListTeacherDetailsActivity.launchWithClass(getActivity(), bean.getTaskId(), bean.getPackageId(), "005", "1", -1, bean.getClassId(), className);
    }

    public class SubjectReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-reads the activity's selected resource and, if one is set, restarts at page 1
            // without a loading indicator.
            resource = TeacherAnalysisActivity.getSelectedResource();
            if (resource != null) {
                pageNo = 1;
                loadOperations(false);
            }
        }
    }
}
