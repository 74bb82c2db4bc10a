/*
 * Lists exercise packages for one chapter and subject in a pull-to-refresh list, paged from the
 * server. Pull down sets pageNum to 1 and reloads. Pull up increments pageNum and fetches the next
 * page, which is appended to dataBeans, the list the adapter shows. When a later page comes back
 * empty, onComplete rolls pageNum back, so the next pull up asks for that page again. The fragment
 * also registers with the host activity's package callback, so a newly created package triggers a
 * reload from page 1.
 */
package com.almevel.acfragment;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.network.JsonResponseHandler;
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
import com.almevel.activity.PrepareLessonsResActivity;
import com.almevel.activity.ResPreviewActivity;
import com.almevel.adapter.PreLessExerPackAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.DataBean;
import com.almevel.entity.DataListBeans;
import com.almevel.entity.ResourceId;
import com.almevel.entity.ResourseInfo;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.SortTreeMap;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class LessonResFragment3 extends BaseFragment implements AdapterView.OnItemClickListener,
        PrepareLessonsResActivity.PackageCallback {

    @Bind(R.id.lv_exercise)
    PullToRefreshListView mListView;
    @Bind(R.id.empty)
    RelativeLayout mEmpty;

    List<ResourseInfo> resourceInfos = new ArrayList<>();
    /**
     * Backing list shared with the adapter. A page-1 response replaces its contents; a response
     * for any later page appends to it.
     */
    List<DataBean> dataBeans = new ArrayList<>();
    private PreLessExerPackAdapter adapter;
    /**
     * The 1-based page the next request asks for. The refresh listeners and onPackageCreated set
     * it before calling requestData, and onComplete steps it back when a later page brings
     * nothing.
     */
    private int pageNum = 1;
    private ResourceId resourceId;


    public LessonResFragment3() {
    }

    /**
     * resourceId supplies the chapter and subject ids for every request. When it is null,
     * requestData sends nothing.
     */
    public LessonResFragment3(ResourceId resourceId) {
        this.resourceId = resourceId;
    }

    private void requestData() {
        if (resourceId == null) {
            return;
        }
        TreeMap params = new SortTreeMap();
        params.put("userId", MyApplication.getUser(getContext()).getUid());
        params.put("chapterId", resourceId.getDirId());
        params.put("subjectId", resourceId.getSubjectId());
        params.put("beginDate", "");
        params.put("endDate", "");
        params.put("chapterMatchType", "is");
        // pageNum is read here at send time and read again inside the handler when the reply
        // arrives, so callers must set it before calling requestData.
        params.put("pageNum", pageNum+"");

        // Loading.show creates the loading indicator when the request starts and hands it to the
        // handler together with the context.
        JsonResponseHandler handler = new JsonResponseHandler(getContext(), Loading.show(null, getContext(), "正在加载")) {
            // Set by onBusinessSuccess and read in onComplete. It stays false when the request
            // never reaches business success, so a failed request also triggers the page rollback.
            private boolean gotData;

            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                String jsonResult = result.getResult();
                DataListBeans dataListBeans = JsonUtils.fromJson(jsonResult, DataListBeans.class);
                List<DataBean> beans = dataListBeans.getDataList();
                gotData = !ListUtils.isEmpty(beans);
                // On page 2 or later, an empty page only shows a toast and leaves the rows already
                // loaded.
                if (pageNum != 1 && ListUtils.isEmpty(beans)) {
                    Toast.makeText(LessonResFragment3.this.getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
                // Page 1 replaces the list: a pull down with 10 rows on screen that returns 4
                // leaves 4. Later pages add their rows to the end.
                if (pageNum == 1) dataBeans.clear();
                if (beans != null && beans.size() > 0) dataBeans.addAll(beans);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onComplete() {
                super.onComplete();
                // Undoes the increment from pull up. If page 3 was requested and came back empty
                // or failed, pageNum returns to 2, so the next pull up retries page 3.
                if (!gotData && pageNum > 1)
                    pageNum--;
                // The views may already be unbound when the reply arrives, and unbind sets
                // mListView to null, so the refresh spinner is stopped only while the view still
                // exists.
                if(mListView != null)
                    mListView.onRefreshComplete();
            }
        };
        ApiRequests.queryPack(getContext(), params, handler);

    }

    @Override
    public void onPackageCreated(String targetUid) {
        // Reloads from page 1, then passes the new package's uid to the adapter.
        pageNum = 1;
        requestData();
        adapter.setTargetUid(targetUid);
        adapter.notifyDataSetChanged();
    }

    /**
     * Must run after ButterKnife.bind, because it uses mListView and mEmpty. It requires the host
     * activity to be a PrepareLessonsResActivity, because of the cast.
     */
    public void initView() {
        ((PrepareLessonsResActivity)getActivity()).setPackageListener(this);

        adapter = new PreLessExerPackAdapter(getActivity(), dataBeans);
        mListView.setAdapter(adapter);

        // BOTH enables pull down and pull up, which drive the two callbacks of the listener below.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // An empty ColorDrawable with an 8-pixel divider height leaves a plain gap between rows.
        mListView.getRefreshableView().setDivider(new ColorDrawable());
        mListView.getRefreshableView().setDividerHeight(8);
        mListView.setEmptyView(mEmpty);
        // A transparent selector removes the pressed-row highlight.
        Drawable drawable = getResources().getDrawable(R.color.transparent);
        mListView.getRefreshableView().setSelector(drawable);
        mListView.setOnItemClickListener(this);
        PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                pageNum = 1;
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                pageNum++;
                requestData();
            }
        };
        mListView.setOnRefreshListener(refreshListener);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_prelesson3, null);
        ButterKnife.bind(this, inflate);
        // initView comes before requestData, so the adapter exists when the response calls
        // notifyDataSetChanged.
        initView();
        requestData();
        return inflate;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is shifted down by one before indexing dataBeans, so a click at
        // position 1 opens dataBeans[0].
        DataBean dataBean = dataBeans.get(position - 1);
        List<DataBean> lists = new ArrayList<>();
        // Wraps the clicked package in a one-element list as an exercise-package DataBean carrying
        // the package id and name, then opens the preview on index 0 of that list.
        DataBean bean = new DataBean();
        bean.setCategory(ResourseInfo.EXERCISEPACHEG);
        bean.setUid(dataBean.getPackId());
        bean.setName(dataBean.getPackName());
        lists.add(bean);
        ResPreviewActivity.startWithPosition(getContext(),  0,0,lists, 0,null);
    }
}
