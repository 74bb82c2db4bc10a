/*
 * Shows a paged, pull-to-refresh grid of pictures from the directory picked in a DirView and opens
 * a preview of a tapped picture. Choosing a directory or pulling down loads page 1, which replaces
 * dataList; pulling up loads the next page, which is appended. dataList is shared with the grid
 * adapter, so each response only changes that list and notifies the adapter. page is the state
 * shared by the refresh callbacks and the response handler, which rolls it back when a later page
 * brings no rows.
 */
package com.almevel.acfragment;

import android.network.ResponseHandler;
import android.content.Intent;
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
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.su.zhaorui.R;
import com.almevel.activity.MyApplication;
import com.almevel.activity.ResPreviewActivity;
import com.almevel.adapter.WK_ResGridViewAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.DataBean;
import com.almevel.entity.ResourceId;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.User;
import com.almevel.utils.SortTreeMap;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.RequestSigner;
import com.almevel.views.DirView;
import com.almevel.views.ImagePickerHelper;
import com.almevel.views.SemesterTypeView;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageSelectFragment2 extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener {

    private View rootView;
    ArrayList<DataBean> dataList = new ArrayList<DataBean>();
    @Bind(R.id.gridview_imageselect2)
    PullToRefreshGridView gridview;
    private ImageSelectFragment1.OnPhotoAddedListener listener;
    private ImagePickerHelper resultHandler;

    private int offset = 0;
    private int page = 1;
    private int pageSize = 20;

    @Bind(R.id.empty)
    RelativeLayout empty;
    @Bind(R.id.new_res_dir_view)
    DirView newResDirView;
    private ResourceId resourceId;

    public ImageSelectFragment2(){


    }
    private WK_ResGridViewAdapter adapter;
    /**
     * Requests one page for dirId: userId, dirId, page and pageSize go into a SortTreeMap as
     * strings, RequestSigner signs them, and the handler applies the result. Only a directory
     * change passes true for isShowLoading, which shows a Loading dialog; pulls pass false.
     */
    private void loadImages(String dirId ,boolean isShowLoading ) {
        User user = MyApplication.getUser(getActivity());

        SortTreeMap params = new SortTreeMap();
        params.put("userId", user.getUid());
        params.put("dirId", dirId);

        params.put("page", page + "");
        params.put("pageSize", pageSize + "");

        ResponseHandler handler = new ResponseHandler(getActivity(), isShowLoading ? Loading.show(null, getActivity(), "正在加载") : null) {
            // Set only when a success response carries rows; onComplete reads it to decide whether
            // to undo a page step.
            private boolean gotData;

            @Override
            protected void onBusinessSuccess(ResponseResult result) {

                List<DataBean> datas = JsonUtils.parseJsonArray(result.getResult(), DataBean.class);
                gotData = !ListUtils.isEmpty(datas);
                // An empty result shows a toast. The code below still runs, so an empty first
                // page clears the grid and the empty view appears.
                if (ListUtils.isEmpty(datas) && getActivity() != null){
                    Toast.makeText(getActivity(),"没有更多数据了",Toast.LENGTH_SHORT).show();
                }
                // A page-1 load starts fresh by dropping earlier rows; later pages add to them.
                if (page == 1){
                    dataList.clear();
                }


                dataList.addAll(datas);
                adapter.notifyDataSetChanged();
                if (gridview != null) {
                    gridview.setEmptyView(empty);
                }
            }

            @Override
            protected void onComplete() {
                super.onComplete();
                // Undoes the page++ of a pull-up that got no rows, so the next pull-up asks for
                // the same page. Example: page 3 comes back empty, page returns to 2, and the next
                // pull-up requests 3 again; page 1 is never lowered.
                if (!gotData && page > 1) {
                    page--;
                }
                if (gridview != null) {
                    // Null-checked because the response can arrive after onDestroyView has unbound
                    // the view fields.
                    gridview.onRefreshComplete();
                }
            }
        };

        ApiRequests.findResourcePicturePage(getActivity(), RequestSigner.signParams(params), handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }

    private void initGridView(){
        newResDirView.setup(new DirView.OnChangedListener() {
            @Override
            public void onChanged() {
                // A new directory restarts at page 1 and is kept in resourceId so later pulls
                // reload it.
                page = 1;
                resourceId = newResDirView.getResourceId();
                loadImages(resourceId.getDirId(),true);

            }
        }, SemesterTypeView.typeThree);
        gridview.setMode(PullToRefreshBase.Mode.BOTH);
        gridview.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        gridview.setAdapter(adapter);
        gridview.setEmptyView(empty);
        gridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                page = 1;
                // With no directory chosen yet there is nothing to load, so the refresh is ended
                // at once.
                if (resourceId != null){
                    loadImages(resourceId.getDirId(),false);
                }else{
                    gridview.onRefreshComplete();
                    gridview.setEmptyView(empty);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                if (resourceId != null){
                    page++;
                    loadImages(resourceId.getDirId(),false);
                }else{
                    gridview.onRefreshComplete();
                    gridview.setEmptyView(empty);
                }
            }
        });
        // The adapter gets dataList and the listener as they are now, so setListener must be
        // called before the view is first created for the adapter to use it.
        adapter = new WK_ResGridViewAdapter(getActivity(), dataList,listener);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(this);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view destructions; it is bound again because
        // onDestroyView's unbind nulled the fields, and initGridView is skipped because the grid
        // keeps its adapter and listeners.
        if (rootView != null) {
            ButterKnife.bind(this, rootView);
            return rootView;
        }

        rootView = View.inflate(getActivity(), R.layout.fragment_imageselect2, null);

        ButterKnife.bind(this, rootView);

        initGridView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public void setListener(ImageSelectFragment1.OnPhotoAddedListener listener) {
        this.listener = listener;


    }

    public Map<String, DataBean> getSelectedImages() {
        // Before the grid is built there is no adapter and a new empty map is returned; afterwards
        // the adapter's own map is returned.
        return adapter == null ? new HashMap<String, DataBean>() : adapter.selectedItems;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultHandler != null) {
            resultHandler.onActivityResult(requestCode, resultCode, data);
        }
        if (newResDirView != null) {
            newResDirView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<DataBean> datas = new ArrayList<DataBean>();

        datas.add(dataList.get(position));
        ResPreviewActivity.start(getActivity(),0,datas,0);
    }
}
