/*
 * Shows a paged, pull-to-refresh list of school resources for one directory, filtered by a
 * category chooser and ordered by a sort chooser. Every trigger (first visit, pull down, pull up,
 * filter or sort change, reload, directory change) sets page and then calls loadData(boolean),
 * which builds the signed parameters from the current fields and sends them through requestPage.
 * The response handler replaces dataList on page 1 or appends to it on later pages, and the
 * adapter, which holds that same list, redraws from it. onCreateView must have bound the views
 * before any load, because loadData reads both choosers.
 */
package com.almevel.acfragment;

import android.graphics.drawable.ColorDrawable;
import android.network.StringResponseHandler;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.activity.MyApplication;
import com.almevel.activity.NewResActivity;
import com.almevel.activity.ResPreviewActivity;
import com.almevel.adapter.ResShareAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.DataBean;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.RequestSigner;
import com.almevel.views.ResChooseMostView;
import com.almevel.views.ResChooseTypeView;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResSchoolBookFragment extends BaseFragment implements AdapterView.OnItemClickListener, ResChooseMostView.OnChangeListener, ResChooseTypeView
        .OnChangeListener {
    @Bind(R.id.res_official_type_tv)
    ResChooseTypeView resTypeTv;
    @Bind(R.id.res_official_select_tv)
    ResChooseMostView resSelectTv;
    @Bind(R.id.res_official_lv)
    PullToRefreshListView mListView;
    @Bind(R.id.empty)
    RelativeLayout mEmpty;
    @Bind(R.id.empty_tv)
    TextView empty_tv;

    private ResShareAdapter adapter;
    private View           rootView;
    /**
     * Stays empty until a constructor, saved state or the activity's current resource supplies a
     * directory.
     */
    private String         dirId    = "";
    /**
     * One-based page number, sent with pageSize 12 on every request; the refresh gestures, the
     * choosers and reload all move it.
     */
    private int            page     = 1;
    private int            pageSize = 12;
    /**
     * Shared by reference with the adapter, so the handler changes this list in place and then
     * only notifies the adapter.
     */
    private List<DataBean>  dataList = new ArrayList<>();
    /**
     * The first loadData() call does a full load with a loading dialog, and later calls reload
     * only on a directory change.
     */
    private boolean         loaded   = false;

    public ResSchoolBookFragment() {
    }

    public ResSchoolBookFragment(String dirId) {
        this.dirId = dirId;
    }

    /**
     * Wraps the single item in a new list, so the preview opens on just that item at index 0.
     */
    private void openPreview(DataBean dataBean) {
        List<DataBean> list = new ArrayList<>();
        list.add(dataBean);
        ResPreviewActivity.start(getContext(), 0, list, 0x10);
    }

    private void loadData(boolean showLoading) {
        Map<String, String> objectMap = new HashMap<>();
        objectMap.put("userId", MyApplication.getUser(getContext()).getUid());
        objectMap.put("dirId", dirId);
        objectMap.put("category", resTypeTv.getChooseType());
        objectMap.put("orderBy", resSelectTv.getChooseType());
        objectMap.put("page", page + "");
        objectMap.put("pageSize", pageSize + "");

        // Captured because the page field can change before the reply arrives, for example when a
        // pull down resets it to 1 while a pull up is still in flight.
        final int requestedPage = page;
        StringResponseHandler handler = new StringResponseHandler(getContext(),
                showLoading ? Loading.show(null, getActivity(), "正在加载中...") : null) {
            private boolean succeeded = false;

            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                // Set before the null check, so a reply that succeeds after the view is gone still
                // keeps onComplete from rolling the page back.
                succeeded = true;
                // ButterKnife.unbind in onDestroyView nulls the bound views, so a late reply stops
                // here.
                if (mListView == null) {
                    return;
                }
                mListView.setEmptyView(mEmpty);
                List<DataBean> temp = JsonUtils.parseJsonArray(responseResult.getResult(), DataBean.class);
                // Reads the page field as it is when the reply arrives, not the page that was
                // requested.
                if (page == 1) {
                    dataList.clear();
                    // An empty first page still clears the old rows and notifies the adapter, so
                    // the empty view set above becomes visible.
                    if (temp == null || temp.size() == 0) {
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    dataList.addAll(temp);
                } else {
                    // An empty later page leaves the list as it is and keeps the advanced number:
                    // a pull up to page 4 that returns nothing leaves page at 4, so the next pull
                    // up asks for page 5.
                    if (temp == null || temp.size() == 0) {
                        Toast.makeText(ResSchoolBookFragment.this.getContext(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    dataList.addAll(temp);
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onComplete() {
                super.onComplete();
                // A later page that did not arrive gives its number back, so the next pull-up asks
                // for it again.
                if (!succeeded && requestedPage > 1 && page == requestedPage) {
                    page--;
                }
                if (mListView == null) {
                    return;
                }
                // Runs after success and after failure, so the pull indicator is always dismissed
                // when the view still exists.
                mListView.onRefreshComplete();
            }
        };
        requestPage(RequestSigner.signParams(objectMap), handler);
    }

    /**
     * 请求一页学校资源；地区资源页（ResRegionFragment）改为请求地区分享
     */
    protected void requestPage(Map<String, String> params, StringResponseHandler handler) {
        // Protected so a subclass can send the same signed parameters and handler to another
        // endpoint and still reuse the paging and list logic.
        ApiRequests.findSchoolFilePage(getContext(), params, handler);
    }

    private void initViews() {
        empty_tv.setText("暂无资源");

        resTypeTv.setOnChangeListener(this);
        resSelectTv.setOnChangeListener(this);

        // The margin is the scaled density times 124, so a density of 2.0 gives 248 pixels.
        resTypeTv.setMagin((int) (BaseViewActivity.getScaledDensity(getActivity()) * 124.0F));
        resSelectTv.setMagin((int) (BaseViewActivity.getScaledDensity(getActivity()) * 124.0F));

        // 对PullToRefreshListView 进行配置
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.black_12)));
        mListView.getRefreshableView().setDividerHeight(1);

        // Created over the current dataList; onDestroyView swaps in a new list, and the next
        // onCreateView builds a new adapter over it.
        adapter = new ResShareAdapter(getContext(), dataList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        // Set a listener to be invoked when the list should be refreshed.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull down always restarts from the first page, so the reply replaces the whole
                // list.
                page = 1;
                loadData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request; if that page fails, the handler's
                // onComplete steps it back.
                page++;
                loadData(false);
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();

        // The first call always loads with a dialog, even when dirId is still empty.
        if (!loaded) {
            loadData(true);
            loaded = true;
        } else if (!dirId.equals(NewResActivity.currentResource.getDirId())) {
            dirId = NewResActivity.currentResource.getDirId();
            page = 1;
            loadData(false);
        }
    }

    @Override
    public void reload() {
        // Both choosers go back to their first option before the reload, so the request sends the
        // default category and order.
        resTypeTv.setType(0);
        resSelectTv.setType(0);
        dirId = NewResActivity.currentResource.getDirId();
        page = 1;
        loadData(false);
    }

    @Override
    public void onTypeChanged(String type) {
        page = 1;
        loadData(true);
    }

    @Override
    public void onSortChanged(String sort) {
        page = 1;
        loadData(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Restores the directory after the fragment is recreated, since the constructor argument
        // is not kept.
        if (savedInstanceState != null) {
            dirId = savedInstanceState.getString("dirId");
        }
        // The root view is kept across view destruction and inflated only once; binding again
        // re-fills the fields that unbind cleared.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_official_res, null);
        }
        ButterKnife.bind(this, rootView);
        initViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The list is emptied and then replaced, so rows from the old view do not carry over into
        // the adapter built by the next initViews.
        if (dataList != null) {
            dataList.clear();
            dataList = new ArrayList<>();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is one ahead of the dataList index, so position 1 opens
        // dataList.get(0).
        DataBean dataBean = dataList.get(position - 1);
        dataBean.setAddScroe(true);
        openPreview(dataBean);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current directory so that onCreateView can restore it.
        outState.putString("dirId", dirId);
    }
}
