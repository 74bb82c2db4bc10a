/*
 * Paged list of exercise packages for one ResourceId. onCreateView binds the views, configures the
 * list and requests page 1 with a loading dialog. Pull-down reloads from page 1 and pull-up
 * requests the next page, both through loadExercises without a dialog. Page 1 replaces the rows in
 * dataList and later pages append to it. Tapping a row opens a preview of that single package, and
 * the resource is saved in the instance state so a restored fragment queries the same chapter.
 */
package com.almevel.acfragment;

import android.network.JsonBodyResponseHandler;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import com.almevel.activity.ChoosingExerciseActivity;
import com.almevel.activity.MyApplication;
import com.almevel.activity.ResPreviewActivity;
import com.almevel.adapter.ExersisePackageListAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.DataBean;
import com.almevel.entity.DataListBeans;
import com.almevel.entity.ResourceId;
import com.almevel.entity.ResourseInfo;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.SortTreeMap;
import com.almevel.utils.ListUtils;
import com.almevel.utils.JsonUtils;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ChooseingExerciseFragment1 extends BaseFragment implements AdapterView.OnItemClickListener {
    @Bind(R.id.mListView)
    PullToRefreshListView mListView;
    @Bind(R.id.empty)
    RelativeLayout empty;
    /**
     * Passed to the adapter and then changed in place, each change followed by
     * notifyDataSetChanged.
     */
    List<DataBean> dataList = new ArrayList<>();
    private ExersisePackageListAdapter adapter;
    private ResourceId resource;
    /**
     * Page to request next; starts at 1, is reset by pull-down, and is stepped back in onComplete
     * when a later page brings no rows.
     */
    private int pageNum = 1;

    public ChooseingExerciseFragment1() {
    }

    public ChooseingExerciseFragment1(ResourceId resource) {
        super();
        this.resource = resource;
    }

    /**
     * Request keys go into a SortTreeMap; beginDate and endDate are sent empty, and
     * chapterMatchType is fixed to "is". resource must be non-null here, since its dir and subject
     * ids are read directly.
     */
    private void loadExercises(boolean isShowLoading) {
        TreeMap params = new SortTreeMap();
        params.put("userId", MyApplication.getUser(getContext()).getUid());
        params.put("chapterId", resource.getDirId());
        params.put("subjectId", resource.getSubjectId());
        params.put("beginDate", "");
        params.put("endDate", "");
        params.put("chapterMatchType", "is");
        params.put("pageNum", pageNum + "");

        JsonBodyResponseHandler handler = new JsonBodyResponseHandler(getContext(), isShowLoading ? Loading.show(null, getContext(), "正在加载") : null) {
            // Set only in onBusinessSuccess, so it stays false both when that callback does not
            // run and when the page is empty.
            private boolean gotData;

            @Override
            protected void onBusinessSuccess(ResponseResult response) {
                DataListBeans data = JsonUtils.fromJson(response.getResult(), DataListBeans.class);
                List<DataBean> indexdataList = data.getDataList();
                gotData = !ListUtils.isEmpty(indexdataList);
                if (ListUtils.isEmpty(indexdataList)) {
                    Toast.makeText(ChooseingExerciseFragment1.this.getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
                // Page 1 means a first load or a pull-down, so old rows are dropped; an empty page
                // 1 leaves the list empty and the empty view shows.
                if (pageNum == 1) {
                    dataList.clear();
                }
                if (indexdataList != null && indexdataList.size() > 0) {
                    dataList.addAll(indexdataList);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onComplete() {
                super.onComplete();
                // Rolls back a page that produced nothing. If pageNum is 3 and page 3 is empty,
                // pageNum returns to 2 and the next pull-up asks for 3 again.
                if (!gotData && pageNum > 1) {
                    pageNum--;
                }
                // The view may already be unbound when the response arrives, since unbind sets
                // mListView to null.
                if (mListView != null) {
                    mListView.onRefreshComplete();
                }
            }
        };
        ApiRequests.queryPack(getContext(), params, handler);
    }

    private void initListView() {
        // The cast requires the host to be a ChoosingExerciseActivity, whose chooseCount the
        // adapter receives. The adapter's onSelectionChanged is forwarded to this fragment's own
        // empty hook.
        adapter = new ExersisePackageListAdapter(getActivity(), dataList, ((ChoosingExerciseActivity) getActivity()).chooseCount) {
            @Override
            public void onSelectionChanged() {
                ChooseingExerciseFragment1.this.onSelectionChanged();
            }
        };
        mListView.setAdapter(adapter);
        // BOTH enables pull-down and pull-up, which drive the two refresh callbacks below.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.getRefreshableView().setDivider(new ColorDrawable());
        mListView.getRefreshableView().setDividerHeight(8);

        mListView.setEmptyView(empty);
        Drawable drawable = getResources().getDrawable(R.color.transparent);
        mListView.getRefreshableView().setSelector(drawable);
        mListView.setOnItemClickListener(this);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                pageNum = 1;
                loadExercises(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                pageNum++;
                loadExercises(false);
            }
        });
    }

    public void onSelectionChanged() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Restores the resource saved by onSaveInstanceState, replacing any value from the
        // constructor.
        if (savedInstanceState != null) {
            resource = (ResourceId) savedInstanceState.getSerializable("resource");
        }
        // A fresh view is inflated on each call, so list setup and the first load repeat whenever
        // the view is re-created.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment1_exercise_choosing, null);
        ButterKnife.bind(this, contentView);
        initListView();
        loadExercises(true);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The subtraction treats list positions as one ahead of dataList, for example position 1
        // selects dataList index 0.
        DataBean data = dataList.get(position - 1);

        // Builds a one-item list holding only the package's id, name and category, then opens the
        // preview at index 0.
        List<DataBean> selectList = new ArrayList<>();
        DataBean d = new DataBean();
        d.setCategory(ResourseInfo.EXERCISEPACHEG);
        d.setUid(data.getPackId());
        d.setName(data.getPackName());
        selectList.add(d);
        ResPreviewActivity.startWithPosition(getContext(), 0, 0, selectList, 0, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreateView can recover which chapter and subject to query after re-creation.
        outState.putSerializable("resource", resource);
    }
}
