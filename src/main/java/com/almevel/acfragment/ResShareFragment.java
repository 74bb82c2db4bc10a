/*
 * Shows a paged, pull-to-refresh list of shared resources for one directory, filtered by a
 * category chooser and ordered by a sort chooser. Gestures, chooser changes, reload and directory
 * changes set the page field and call loadData(boolean), which sends the signed parameters to the
 * shared-file endpoint. The response handler replaces dataList for page 1 and appends to it for
 * later pages, and the adapter that wraps the same list is notified. dataList is set to null when
 * the view is destroyed and created again in initViews, so the handler checks for null before it
 * uses the list.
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

public class ResShareFragment extends BaseFragment implements AdapterView.OnItemClickListener, ResChooseMostView.OnChangeListener,
        ResChooseTypeView.OnChangeListener {
    @Bind(R.id.res_share_type_tv)
    ResChooseTypeView resTypeTv;
    @Bind(R.id.res_share_select_tv)
    ResChooseMostView resSelectTv;
    @Bind(R.id.res_share_lv)
    PullToRefreshListView mListView;
    @Bind(R.id.empty)
    RelativeLayout mEmpty;
    @Bind(R.id.empty_tv)
    TextView empty_tv;

    private ResShareAdapter adapter;
    private View            rootView;
    /**
     * Empty until a constructor, saved state or the activity's current resource gives a directory.
     */
    private String          dirId    = "";
    private int             page     = 1;
    /**
     * Sent with every request as the page size; page itself starts at 1.
     */
    private int             pageSize = 12;
    /**
     * The adapter holds this same list, so in-place changes become visible after
     * notifyDataSetChanged.
     */
    private List<DataBean>  dataList = new ArrayList<DataBean>();
    /**
     * Separates the first load, which shows a dialog, from later visits, which reload only when
     * the directory changes.
     */
    private boolean         loaded   = false;

    public ResShareFragment() {
    }

    public ResShareFragment(String dirId) {
        this.dirId = dirId;
    }

    /**
     * A new one-item list is built, so the preview opens with only this item at index 0.
     */
    private void openPreview(DataBean dataBean) {
        List<DataBean> list = new ArrayList<DataBean>();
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

        // The page number this request asked for; onComplete compares it with the live field to
        // decide whether to roll back.
        final int requestPage = page;
        StringResponseHandler handler = new StringResponseHandler(getContext(),
                showLoading ? Loading.show(null, getActivity(), "正在加载中...") : null) {
            // Tells onComplete whether the business call succeeded, so a failed page can give back
            // its number.
            private boolean succeeded = false;

            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                succeeded = true;
                // After onDestroyView, both the bound list view and dataList are null, so a late
                // reply stops here.
                if (mListView == null || dataList == null) {
                    return;
                }
                mListView.setEmptyView(mEmpty);
                List<DataBean> temp = JsonUtils.parseJsonArray(responseResult.getResult(), DataBean.class);
                // The decision to replace or append uses the page field at reply time.
                if (page == 1) {
                    dataList.clear();
                    // Clearing and notifying even on an empty first page removes the stale rows
                    // and lets the empty view show.
                    if (temp == null || temp.size() == 0) {
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    dataList.addAll(temp);
                } else {
                    // An empty later page keeps the rows and the advanced page: a pull up to page
                    // 3 that returns nothing leaves page at 3.
                    if (temp == null || temp.size() == 0) {
                        Toast.makeText(ResShareFragment.this.getContext(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    dataList.addAll(temp);
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onComplete() {
                super.onComplete();
                // Steps back only when the failed request was a later page and no other trigger
                // has moved page since: a failed page 3 returns page to 2, but after a pull down
                // has reset page to 1 nothing changes.
                if (!succeeded && requestPage > 1 && page == requestPage) {
                    page--;
                }
                if (mListView == null) {
                    return;
                }
                // Dismisses the pull indicator whether the request succeeded or failed.
                mListView.onRefreshComplete();
            }
        };
        ApiRequests.findSharedFilePage(getContext(), RequestSigner.signParams(objectMap), handler);
    }

    private void initViews() {
        empty_tv.setText("暂无资源");
        resTypeTv.setOnChangeListener(this);
        resSelectTv.setOnChangeListener(this);

        // Scaled density times 124; with a density of 3.0 the margin is 372 pixels.
        resTypeTv.setMagin((int) (BaseViewActivity.getScaledDensity(getActivity()) * 124.0F));
        resSelectTv.setMagin((int) (BaseViewActivity.getScaledDensity(getActivity()) * 124.0F));

        // onDestroyView leaves dataList null, so a recreated view needs a new list before the
        // adapter is built over it.
        if (dataList == null) {
            dataList = new ArrayList<DataBean>();
        }
        adapter = new ResShareAdapter(getContext(), dataList);

        // 对PullToRefreshListView 进行配置
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.black_12)));
        mListView.getRefreshableView().setDividerHeight(1);

        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        // Set a listener to be invoked when the list should be refreshed.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull down asks again for the first page, so the reply replaces the list.
                page = 1;
                loadData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request; a failure rolls it back in onComplete.
                page++;
                loadData(false);
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();

        if (!loaded) {
            // Resets the page so that the first load always fetches page 1.
            page = 1;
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
        // Both choosers return to their first option, so the reload uses the default filter and
        // order.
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
        if (savedInstanceState != null) {
            // Brings back the directory saved in onSaveInstanceState.
            dirId = savedInstanceState.getString("dirId");
        }
        // The root view is inflated once and reused, and each new bind refreshes the view fields.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_share_res, null);
        }
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);

        if (dataList != null) {
            dataList.clear();
            // Nulled here, so any code that runs before the next initViews sees null.
            dataList = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions run one ahead of dataList indexes, so position 1 maps to dataList.get(0).
        DataBean dataBean = dataList.get(position - 1);
        dataBean.setAddScroe(true);
        openPreview(dataBean);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("dirId", dirId);
    }
}
