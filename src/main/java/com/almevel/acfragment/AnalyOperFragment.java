/*
 * Shows a student's homework tasks for the selected book as a paged list, with pull-down to
 * refresh and pull-up to load more. On the first onViewCreated it takes the resource from
 * StudentAnalysisActivity, sets up the list and requests page 1. Replies go into infos, the same
 * list the adapter draws. pageNo is the shared paging state: pull-up advances it before the
 * request, and the handler steps it back when a later page is empty or the request fails. loadData
 * and setResource let the host switch to another book.
 */
package com.almevel.acfragment;

import android.network.ResponseHandler;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.almevel.activity.AnalyDetailActivity;
import com.almevel.activity.MyApplication;
import com.almevel.activity.StudentAnalysisActivity;
import com.almevel.adapter.OperAnalyAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResourceId;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.TaskAnalysisByStudentInfo;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 作业分析---作业量
 *
 */

public class AnalyOperFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.lv_con)
    PullToRefreshListView mLvCon;
    @Bind(R.id.empty)
    RelativeLayout empty;

    /**
     * This same instance is handed to OperAnalyAdapter, so each change here followed by
     * notifyDataSetChanged redraws the list.
     */
    private List<TaskAnalysisByStudentInfo> infos = new ArrayList<>();
    private ResourceId resourceId;
    OperAnalyAdapter adapter;
    /**
     * Kept across onCreateView calls so the inflated hierarchy is reused after the view is
     * destroyed.
     */
    private View rootView;
    private int pageNo = 1;

    private int pageSize = 10;
    /**
     * Set after the first setup, so a reused rootView is not wired up or loaded twice.
     */
    private boolean loaded = false;


    private void requestTasks(boolean loading) {

        if (resourceId != null) {
            // A TreeMap keeps the parameter keys in sorted order for the signer.
            TreeMap<String, String> params = new SortTreeMap();
            params.put("subjectId",
                    resourceId.getSubjectId());
            params.put("studentId",
                    MyApplication.getUser(getActivity())
                            .getUid());
            params.put("bookId", resourceId.getBookId());
            params.put("page", pageNo + "");
            params.put("rows", pageSize + "");
            params.put("studyYear", resourceId.getStudyYear());// 年级
            params.put("studyPeriod", resourceId.getStudyPeriod());// 学期
            params.put("isWholeBook", resourceId.getIsWholeBook());
            // The blocking "加载中" dialog appears only when loading is true. Pull gestures pass
            // false and rely on the pull header instead.
            ResponseHandler resultHandler = new ResponseHandler(getActivity(), loading ? Loading.show(null, getActivity(), "加载中") : null) {
                // Set only on a business success. onComplete reads it to decide whether to undo a
                // pull-up increment.
                private boolean succeeded;

                @Override
                protected void onBusinessSuccess(ResponseResult result) {
                    super.onBusinessSuccess(result);
                    succeeded = true;
                    List<TaskAnalysisByStudentInfo> list = JsonUtils.parseJsonArray(result.getResult(), TaskAnalysisByStudentInfo.class);

                    // Page 1 replaces the list. On a later page with no rows, pageNo steps back:
                    // at page 3, a pull-up asks for 4, gets nothing and returns to 3, so the next
                    // pull-up asks for 4 again.
                    if (pageNo == 1) {
                        infos.clear();
                    } else if (ListUtils.isEmpty(list)) {
                        pageNo--;
                        Toast.makeText(AnalyOperFragment.this.getActivity(),
                                "没有更多记录", Toast.LENGTH_SHORT).show();
                    }
                    infos.addAll(list);
                    adapter.notifyDataSetChanged();
                }

                @Override
                protected void onComplete() {
                    super.onComplete();
                    // A failed request undoes the pull-up increment. For example, a failed page 2
                    // returns pageNo to 1, and page 1 is never lowered.
                    if (!succeeded && pageNo > 1) {
                        pageNo--;
                    }
                    // Ends the pull animation whether or not the request succeeded, unless unbind
                    // has already cleared the list.
                    if (mLvCon != null) {
                        mLvCon.onRefreshComplete();
                    }
                }
            };

            ApiRequests.getStudentReportTasks(getActivity(), RequestSigner.signParams(params), resultHandler);

        }

    }

    private void setupList() {
        // Mode BOTH enables pull-down (refresh) and pull-up (next page) gestures.
        mLvCon.setMode(PullToRefreshBase.Mode.BOTH);
        mLvCon.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new OperAnalyAdapter(getActivity(), infos);
        mLvCon.setAdapter(adapter);
        // The list shows the placeholder whenever the adapter has no rows.
        mLvCon.setEmptyView(empty);

        mLvCon.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // A refresh restarts from page 1, and the reply then clears infos before adding.
                pageNo = 1;
                requestTasks(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Advances before the request. The handler rolls this back if the page is empty or
                // the request fails.
                pageNo++;
                requestTasks(false);
            }
        });
    }

    private void setupItemClick() {
        mLvCon.setOnItemClickListener(this);
    }

    @Override
    public void loadData() {
        // Reloads only when the activity now holds a different book id from the current one. It
        // does nothing while resourceId is still null.
        if (resourceId != null && !resourceId.getBookId().equals(((StudentAnalysisActivity) getActivity()).resourceId.getBookId())) {
            resourceId = ((StudentAnalysisActivity) getActivity()).resourceId;
            pageNo = 1;
            requestTasks(true);
        }

    }

    @Override
    public void setResource(ResourceId resourceId) {
        // When the fragment is not attached, the resource is only stored. The first onViewCreated
        // then replaces it with the activity's resource.
        this.resourceId = resourceId;
        if (getActivity() != null) {
            requestTasks(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_analy_oprea, null);
        }

        // Binding happens on every call because onDestroyView unbinds, even though rootView itself
        // is reused.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.logDebug("走了");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position passed here counts the list's header row, so position 1 maps to infos entry
        // 0.
        AnalyDetailActivity.start(getActivity(),
                infos.get(position - 1).getSubjectId(),
                infos.get(position - 1).getClassId(),
                infos.get(position - 1).getStudentId(),
                infos.get(position - 1).getPackageId(),
                infos.get(position - 1).getTaskId());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The cached rootView brings this method back with the same view. The guard keeps setup
        // and the first request from running twice.
        if (!loaded) {
            super.onViewCreated(view, savedInstanceState);
            // The host must be a StudentAnalysisActivity, or this cast throws.
            resourceId = ((StudentAnalysisActivity) getActivity()).resourceId;
            setupList();
            requestTasks(true);
            setupItemClick();
            loaded = true;
        }

    }
}
