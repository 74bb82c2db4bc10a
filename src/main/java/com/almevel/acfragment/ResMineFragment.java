/*
 * Shows a paged, pull-to-refresh list of the user's own resources in one directory, filtered by
 * the category chosen in resTypeTv, and opens a preview when a row is tapped. Every request goes
 * through loadData(boolean), which signs the current page, page size, category and dirId. Its
 * handler replaces the rows for page 1, appends them for later pages, and moves currentPage back
 * when a later page comes back empty. Pulling down, changing the type, an upload event, reload and
 * a directory change all reset currentPage to 1 first. The views are bound in onCreateView, and
 * onViewCreated sets them up and loads once per instance.
 */
package com.almevel.acfragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.network.StringResponseHandler;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.activity.MyApplication;
import com.almevel.activity.NewResActivity;
import com.almevel.activity.ResPreviewActivity;
import com.almevel.activity.uploadres.SelectedResActivity;
import com.almevel.adapter.ResMineAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.DataBean;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.UploadResInfo;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.RequestSigner;
import com.almevel.views.ImagePickerHelper;
import com.almevel.views.ResChooseTypeView;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResMineFragment extends BaseFragment implements AdapterView.OnItemClickListener,ResChooseTypeView.OnChangeListener{

    private ResMineAdapter adapter;
    @Bind(R.id.res_mine_type_tv)
    ResChooseTypeView resTypeTv;
    @Bind(R.id.btn_camare)
    Button btnCamare;
    @Bind(R.id.layout_choice)
    RelativeLayout layoutChoice;
    @Bind(R.id.res_mine_lv)
    PullToRefreshListView mListView;
    @Bind(R.id.imageView_nodata)
    ImageView imageViewNodata;
    @Bind(R.id.empty_tv)
    TextView empty_tv;
    @Bind(R.id.empty)
    RelativeLayout mEmpty;

    /**
     * Handed to the adapter in initView; each change here is followed by notifyDataSetChanged so
     * the rows match.
     */
    private List<DataBean> dataList = new ArrayList<>();
    /**
     * One-based page sent to the server; pulling up raises it before the request, and onComplete
     * lowers it again if that page came back empty.
     */
    private int currentPage = 1;
    private int pageSize = 12;
    private View rootView;
    /**
     * Sent as the dirId parameter; replaced from NewResActivity.currentResource by loadData() and
     * reload, and restored from saved state in onCreateView.
     */
    private String dirId = "";
    /**
     * Set after the first onViewCreated so that view setup and the first load happen only once for
     * this instance.
     */
    private boolean loaded = false;

    public ResMineFragment(){}
    public ResMineFragment(String dirId){
        this.dirId = dirId;
    }



    /**
     * Opens the preview screen on a one-item list positioned at index 0.
     */
    private void previewResource(DataBean item){
        List<DataBean> list = new ArrayList<>();
        list.add(item);
        ResPreviewActivity.start(getContext(), 0, list, 32);
    }


    private void loadData(boolean showLoading){
        Map<String,String> params = new HashMap<>();
        params.put("userId", MyApplication.getUser(getContext()).getUid());
        params.put("page",currentPage+"");
        params.put("pageSize",pageSize+"");
        params.put("category",resTypeTv.getChooseType());
        params.put("dirId",dirId);
        // Captures the page this request asked for, so onComplete can tell whether a newer request
        // has changed currentPage in the meantime.
        final int requestedPage = currentPage;
        StringResponseHandler handler = new StringResponseHandler(getContext(),
                showLoading ? Loading.show(null, getActivity(), "正在加载中...") : null){
            private boolean pageLoaded = false;
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                // The response can arrive after onDestroyView has unbound the views, so the list
                // is touched only while it is bound.
                if (mListView != null) {
                    mListView.setEmptyView(mEmpty);
                }
                List list = JsonUtils.parseJsonArray(responseResult.getResult(),DataBean.class);
                // Branches on currentPage at response time: page 1 replaces all rows, and any
                // other page appends.
                if (currentPage == 1) {
                    dataList.clear();
                    // An empty first page still clears old rows and notifies the adapter, leaving
                    // the list empty so the empty view can take its place.
                    if(list == null || list.size()==0){
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    dataList.addAll(list);
                } else {
                    if(list != null && list.size()!=0){
                        dataList.addAll(list);
                        // Marks that the extra page held rows, which tells onComplete to keep the
                        // advanced page number.
                        pageLoaded = true;
                    } else {
                        Toast.makeText(ResMineFragment.this.getContext(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                adapter.notifyDataSetChanged();
            }
            @Override
            protected void onComplete() {
                super.onComplete();
                // Example: on page 2 a pull-up sets currentPage to 3, and the server returns
                // nothing. pageLoaded stays false, and 3 still equals requestedPage, so
                // currentPage drops back to 2 and the next pull-up asks for 3 again. If a
                // pull-down has already reset the page to 1, it is left alone.
                if (requestedPage > 1 && !pageLoaded && currentPage == requestedPage) {
                    currentPage--;
                }
                if (mListView != null) {
                    // Ends the pull indicator that the gesture started.
                    mListView.onRefreshComplete();
                }
            }
        };
        ApiRequests.findResourceFilePage(getContext(),RequestSigner.signParams(params),handler);
    }

    /**
     * Sets up the type chooser and the list: the adapter is built over dataList, Mode.BOTH turns
     * on both pull-down and pull-up, and rows get one-pixel dividers.
     */
    private void initView(){
        empty_tv.setText("暂无资源");

        resTypeTv.setOnChangeListener(this);
        // The chooser's margin is 124 scaled by the activity's scaled density.
        resTypeTv.setMagin((int)(124* BaseViewActivity.getScaledDensity(getActivity())));
        adapter = new ResMineAdapter(getContext(),dataList);
        mListView.setOnItemClickListener(this);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.black_12)));
        mListView.getRefreshableView().setDividerHeight(1);
        mListView.setAdapter(adapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                loadData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number rises before the request; the response handler undoes this if
                // the new page is empty.
                currentPage++;
                loadData(false);
            }
        });
    }

    /**
     * Reloads from page 1 with a loading dialog only when the shared current directory differs
     * from dirId; for the same directory the rows stay as they are.
     */
    @Override
    public void loadData() {
        super.loadData();
        if (!dirId.equals(NewResActivity.currentResource.getDirId())) {
            dirId = NewResActivity.currentResource.getDirId();
            currentPage = 1;
            loadData(true);
        }
    }

    /**
     * Resets the category to type 0 and starts again from page 1 in the shared current directory;
     * any exception is printed and not rethrown.
     */
    @Override
    public void reload(){
        try {
            this.dirId = NewResActivity.currentResource.getDirId();
            resTypeTv.setType(0);
            currentPage = 1;
            loadData(true);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onTypeChanged(String type){
        LogUtil.logDebug(type);
        currentPage = 1;
        loadData(true);
    }

    private ImagePickerHelper activityResultListener;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(null != activityResultListener){
            activityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }


    @OnClick({R.id.btn_camare})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_camare:
                SelectedResActivity.start(getActivity(),resTypeTv.getChooseType(),dirId);
                break;
        }
    }


    /**
     * Restores dirId from saved state first. rootView is inflated only once and reused afterwards,
     * but ButterKnife rebinds the fields on every call. The EventBus registration here is paired
     * with the unregister in onDestroyView.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(savedInstanceState != null){
            dirId = savedInstanceState.getString("dirId");
        }
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine_res, null);
        }
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        return rootView;
    }

    /**
     * Releases the views and the event subscription, then empties the rows and notifies the
     * adapter.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        if(dataList != null ){
            dataList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The pull-to-refresh list counts its header row in positions, so position 1 maps to dataList
     * index 0.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        previewResource(dataList.get(position - 1));
    }

    /**
     * Any posted UploadResInfo is handled on the main thread and reloads page 1 without a loading
     * dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UploadResInfo data) {
        LogUtil.logDebug("刷新列表");
        currentPage = 1;
        loadData(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the directory across recreation; onCreateView reads it back under the same key.
        outState.putString("dirId",dirId);
    }

    /**
     * Because loaded never resets, a view created again for this instance is not set up or loaded
     * again here.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if(!loaded) {
            super.onViewCreated(view, savedInstanceState);
            initView();
            loadData(true);
            loaded = true;
        }
    }
}
