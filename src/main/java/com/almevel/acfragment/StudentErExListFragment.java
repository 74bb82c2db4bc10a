/*
 * Loads a student's wrong-answer exercises for the resource currently selected in the hosting
 * StuErrorExercisesActivity and shows them in a paged pull-to-refresh list. onViewCreated runs
 * setup once: the list, the adapter and a first load. Pulling down resets page to 1, pulling up
 * advances it, and reload re-reads the selected resource and starts again at page 1. Every path
 * goes through loadData, whose handler replaces or extends exerciseList, the list the adapter was
 * built over, and rolls page back when a later page brings nothing.
 */
package com.almevel.acfragment;

import android.network.ResponseHandler;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;
import com.almevel.activity.MyApplication;
import com.almevel.activity.StuErrorExercisesActivity;
import com.almevel.adapter.ErrorExerciseListAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResourceId;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.StudentErExList;
import com.almevel.entity.User;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.RequestSigner;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentErExListFragment extends BaseFragment {

    @Bind(R.id.mListView)
    PullToRefreshListView mListView;
    @Bind(R.id.empty_tv)
    TextView empty_tv;
    @Bind(R.id.empty)
    RelativeLayout mEmpty;

    /**
     * Kept across onDestroyView, so a returning fragment reuses the layout it inflated the first
     * time.
     */
    View rootView;
    private ResourceId resourceId;

    private ErrorExerciseListAdapter adapter;
    private List<StudentErExList> exerciseList = new ArrayList<>();

    /**
     * A 1-based page number sent as "page". loadData reads it when building the request, and the
     * handler reads it again when the response arrives.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * Limits list setup and the first load to once per fragment instance, even though the views
     * themselves are recreated.
     */
    private boolean loaded = false;

    /*初始化数据*/
    private void loadData(boolean showLoading) {
        User user = MyApplication.getUser(getActivity());
        // With no logged-in user or no selected resource, no request is made and the list keeps
        // whatever it already shows.
        if (user == null || resourceId == null) {
            return;
        }

        Map<String, String> apiParams = new HashMap<>();
        apiParams.put("subjectId", resourceId.getSubjectId());
        apiParams.put("studentId", user.getUid());
        apiParams.put("studyYear", resourceId.getStudyYear());
        apiParams.put("studyPeriod", resourceId.getStudyPeriod());
        apiParams.put("isWholeBook", resourceId.getIsWholeBook());
        apiParams.put("bookId", resourceId.getBookId());
        apiParams.put("page", page + "");
        apiParams.put("rows", pageSize + "");

        ResponseHandler responseHandler = new ResponseHandler(getActivity(), showLoading ? Loading.show(
                null, getContext(), "正在加载中...") : null) {
            // Set only by a successful response with a non-empty list. onComplete reads it to
            // decide whether the page counter moved too far.
            private boolean gotData;

            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                List<StudentErExList> list = JsonUtils.parseJsonArray(responseResult.getResult(), StudentErExList.class);
                gotData = !ListUtils.isEmpty(list);
                // Page 1 replaces the list contents, while later pages append. An empty later page
                // therefore leaves the earlier rows in place and only shows a toast.
                if (page == 1) {
                    exerciseList.clear();
                } else {
                    if (ListUtils.isEmpty(list)) {
                        Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                }
                exerciseList.addAll(list);
                adapter.setResourceId(resourceId);
                if (mListView != null) {
                    mListView.getRefreshableView().setEmptyView(mEmpty);
                }
            }

            @Override
            protected void onComplete() {
                super.onComplete();
                // Undoes the increment from a pull-up that produced no rows. Pulling up from page
                // 1 requests page 2; an empty or failed answer sets page back to 1, so the next
                // pull-up asks for page 2 again.
                if (!gotData && page > 1) {
                    page--;
                }
                if (mListView != null) {
                    // Ends the pull animation whether or not the request succeeded. The null check
                    // covers a response that arrives after onDestroyView has unbound the views.
                    mListView.onRefreshComplete();
                }
            }
        };
        Map<String, String> signParams = RequestSigner.signParams(apiParams);
        ApiRequests.selectStudentWrongTasks(getActivity(),signParams, responseHandler);
    }

    /*初始化ListView*/
    private void initListView() {
        //初始化listview
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new ErrorExerciseListAdapter(getActivity(), exerciseList);
        mListView.setAdapter(adapter);
        //设置列表为空时展示的View
        mListView.setEmptyView(mEmpty);
        //监听列表的下拉、上拉事件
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

    @Override
    public void reload() {
        page = 1;
        // Re-reads the resource chosen in the host; the cast requires the host activity to be a
        // StuErrorExercisesActivity.
        resourceId = ((StuErrorExercisesActivity) getContext()).currentResource;
        loadData(true);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_error_exercises, null);
        }
        ButterKnife.bind(this, rootView);
        mListView.getRefreshableView().setEmptyView(mEmpty);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (!loaded) {
            super.onViewCreated(view, savedInstanceState);
            resourceId = ((StuErrorExercisesActivity) getContext()).currentResource;
            empty_tv.setText("暂无错题");
            initListView();
            loadData(true);
            loaded = true;
        }
    }
}
