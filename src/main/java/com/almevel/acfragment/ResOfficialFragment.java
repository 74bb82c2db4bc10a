/*
 * Shows a paged, pull-to-refresh list of system resources in one directory, filtered by the
 * category in resTypeTv and ordered by the choice in resSelectTv; tapping a row opens a preview.
 * loadData(boolean) sends the signed paging, filter and order parameters, and its handler replaces
 * rows for page 1 or appends later pages. An empty later page moves currentPage back. initView
 * runs on every onCreateView and builds a new dataList when onDestroyView has cleared it. The
 * first load is started by loadData() and guarded by the loaded flag.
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
import com.almevel.adapter.ResOfficialAdapter;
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

public class ResOfficialFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        ResChooseMostView.OnChangeListener, ResChooseTypeView.OnChangeListener{

    @Bind(R.id.res_official_select_tv)
    ResChooseMostView resSelectTv;
    @Bind(R.id.res_official_type_tv)
    ResChooseTypeView resTypeTv;
    @Bind(R.id.res_official_lv)
    PullToRefreshListView mListView;
    @Bind(R.id.empty_tv)
    TextView empty_tv;
    @Bind(R.id.empty)
    RelativeLayout mEmpty;

    private ResOfficialAdapter adapter;
    private String dirId = "";
    private int currentPage = 1;
    private int pageSize = 12;
    /**
     * Set to null in onDestroyView; initView creates a new list and a new adapter over it.
     */
    private List<DataBean> dataList = new ArrayList<>();
    private View rootView;
    /**
     * Makes the first loadData() call load at once, whatever the directory, and later calls load
     * only when the directory changes.
     */
    private boolean loaded = false;

    public ResOfficialFragment(){}
    public ResOfficialFragment(String dirId){
        this.dirId = dirId;
    }


    /**
     * Opens the preview screen on a one-item list positioned at index 0.
     */
    private void previewResource(DataBean item){
        List<DataBean> list = new ArrayList<>();
        list.add(item);
        ResPreviewActivity.start(getContext(), 0, list, 16);
    }

    private void loadData(boolean showLoading){
        Map<String ,String> params = new HashMap<>();
        params.put("userId", MyApplication.getUser(getContext()).getUid());
        params.put("dirId",dirId);
        params.put("category",resTypeTv.getChooseType());
        // The sort choice is sent as orderBy alongside the category filter.
        params.put("orderBy",resSelectTv.getChooseType());
        params.put("page",currentPage+"");
        params.put("pageSize",pageSize+"");
        // Records the requested page, so onComplete does not undo a reset made by a newer request.
        final int requestPage = currentPage;
        StringResponseHandler handler = new StringResponseHandler(getContext(),
                showLoading ? Loading.show(null, getActivity(), "正在加载中...") : null){
            private boolean pageLoaded = false;
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                // After onDestroyView the list view is unbound and dataList is null, so a late
                // response is ignored.
                if(mListView == null || dataList == null){
                    return;
                }
                // 为ListView设置一个空视图
                mListView.setEmptyView(mEmpty);
                List list = JsonUtils.parseJsonArray(responseResult.getResult(),DataBean.class);
                // Page 1 replaces all rows, even with an empty result, so stale rows do not
                // remain.
                if(currentPage == 1){
                    dataList.clear();
                    if(list == null || list.size()==0){
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    dataList.addAll(list);
                }else {
                    if(list != null && list.size()!=0){
                        dataList.addAll(list);
                        pageLoaded = true;
                    } else {
                        Toast.makeText(ResOfficialFragment.this.getContext(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                adapter.notifyDataSetChanged();
            }
            @Override
            protected void onComplete() {
                super.onComplete();
                // Example: pulling up from page 2 asks for 3. An empty reply leaves pageLoaded
                // false, so currentPage returns to 2.
                if(!pageLoaded && requestPage > 1 && currentPage == requestPage){
                    currentPage = requestPage - 1;
                }
                if(mListView != null){
                    mListView.onRefreshComplete();
                }
            }
        };
        ApiRequests.findSystemFilePage(getContext(),RequestSigner.signParams(params),handler);
    }


    /**
     * Runs from onCreateView each time the view is created, rewiring the choosers, the adapter and
     * the refresh listeners to the newly bound views.
     */
    private void initView(){
        empty_tv.setText("暂无资源");

        resTypeTv.setOnChangeListener(this);
        resSelectTv.setOnChangeListener(this);
        resTypeTv.setMagin((int)(124* BaseViewActivity.getScaledDensity(getActivity())));
        resSelectTv.setMagin((int)(124* BaseViewActivity.getScaledDensity(getActivity())));
        resSelectTv.requestRefresh();
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.black_12)));
        mListView.getRefreshableView().setDividerHeight(1);
        // onDestroyView nulls the list, so a recreated view needs a new one before the adapter is
        // built.
        if(dataList == null){
            dataList = new ArrayList<>();
        }
        adapter = new ResOfficialAdapter(getContext(), dataList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                loadData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number rises before the request and is rolled back in onComplete when
                // the page is empty.
                currentPage++;
                loadData(false);
            }
        });
    }

    /**
     * The first call loads page 1 with a loading dialog using the dirId given at construction or
     * restored from saved state. Later calls reload without a dialog, and only when the shared
     * current directory differs.
     */
    @Override
    public void loadData() {
        super.loadData();
        if (!loaded) {
            currentPage = 1;
            loadData(true);
            loaded = true;
        } else {
            if (!dirId.equals(NewResActivity.currentResource.getDirId())) {
                dirId = NewResActivity.currentResource.getDirId();
                currentPage = 1;
                loadData(false);
            }
        }
    }


    /**
     * Resets both choosers to type 0, switches to the shared current directory and reloads page 1
     * without a loading dialog.
     */
    @Override
    public void reload(){
        resTypeTv.setType(0);
        resSelectTv.setType(0);
        dirId = NewResActivity.currentResource.getDirId();
        currentPage = 1;
        loadData(false);
    }

    @Override
    public void onTypeChanged(String type){
        currentPage = 1;
        loadData(true);
    }

    /**
     * A new order makes the loaded pages stale, so loading restarts at page 1.
     */
    @Override
    public void onSortChanged(String type) {
        currentPage = 1;
        loadData(true);
    }

    /**
     * Restores dirId and reuses rootView once inflated; binding and initView run on every call.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(savedInstanceState != null){
            dirId = savedInstanceState.getString("dirId");
        }
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_official_res, null);
        }
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * Unbinds the views, then clears dataList and sets it to null, which makes late responses
     * return early.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if(dataList != null){
            dataList.clear();
            dataList = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header row offsets positions by one, so position 1 maps to dataList index 0.
        previewResource(dataList.get(position-1));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("dirId",dirId);
    }

}
