/*
 * Lists the resource files of one directory page by page in a pull-to-refresh list, filtered by
 * the category chosen in ResChooseTypeView. It also uploads images that are shot or picked through
 * ImagePickerHelper into that same directory. onCreateView binds the views and then calls
 * initListView, which creates the adapter that the load handler and the list use, before the first
 * loadResources. The page counter is set by refreshes, type changes, setResourceId and uploads,
 * and loadResources sends it; its handler then replaces or extends resources. Uploaded items are
 * marked selected in the adapter and reported through onBeanAdded, which WithListener forwards to
 * a Listener.
 */
package com.almevel.acfragment;

import android.network.ResponseHandler;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.model.FormFile;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.activity.ChoosingResActivity;
import com.almevel.activity.MyApplication;
import com.almevel.activity.ResPreviewActivity;
import com.almevel.adapter.ResChoosingAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.DataBean;
import com.almevel.entity.ResourceId;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.User;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ImageUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.almevel.views.ImagePickerHelper;
import com.almevel.views.ResChooseTypeView;
import com.zhaojin.myviews.Loading;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 云盘选择fragment
 */
public class ChooseingResFragment01 extends BaseFragment implements AdapterView.OnItemClickListener, ResChooseTypeView.OnChangeListener {
    /**
     * This is the directory whose files are listed and which receives uploads; its dirId goes out
     * with every request.
     */
    private ResourceId resourceId;
    @Bind(R.id.res_choose_listView)
    PullToRefreshListView mListview;
    @Bind(R.id.empty)
    RelativeLayout mEmpty;
    @Bind(R.id.chooseType)
    ResChooseTypeView chooseType;
    @Bind(R.id.btn_camare)
    ImageButton btnCamare;

    private ResChoosingAdapter resAdapter;
    /**
     * The adapter is built over this same list. The load handler replaces its contents for page 1
     * and appends to it for later pages, then notifies the adapter.
     */
    ArrayList<DataBean> resources = new ArrayList<>();
    /**
     * This is the 1-based page number sent to the server. It goes back to 1 on pull-down, type
     * change, directory change and after an upload.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * It is kept in a field so onActivityResult can pass results on to it. It stays null until the
     * camera button is first pressed with a directory set.
     */
    private ImagePickerHelper filePicker;

    public ChooseingResFragment01() {
    }

    /**
     * When dir is null, nothing is loaded and the camera button does nothing.
     */
    public ChooseingResFragment01(ResourceId dir) {
        this.resourceId = dir;
    }

    /**
     * 上传多个文件
     *
     * @param filesList
     */
    private void uploadFiles(List<File> filesList) {
        // Each file is compressed before upload, and the form part keeps the original file's name.
        // sizeStr joins the compressed sizes with commas in list order: 1200 and 800 bytes give
        // "1200," after the first pass and "1200,800" after the last. An empty list sends no files
        // and an empty size string.
        User user = MyApplication.getUser(getActivity());
        FormFile[] formFiles = new FormFile[filesList.size()];
        String sizeStr = "";//相册大小字符串
        for (int i = 0; i < filesList.size(); i++) {
            File uploadFile = ImageUtils.compressImage(filesList.get(i));
            formFiles[i] = new FormFile(filesList.get(i).getName(), uploadFile, "uploadFile", null);
            if (i == filesList.size() - 1) {
                sizeStr = sizeStr + uploadFile.length();
            } else {
                sizeStr = sizeStr + uploadFile.length() + ",";
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUid());//用户UUID
        params.put("dirId", resourceId.getDirId());//目录uuid
        params.put("category", TextUtils.isEmpty(chooseType.getChooseType()) ? "C004" : chooseType.getChooseType());//类别uuid 图片默认C004
        params.put("fileSizeStr", sizeStr);
        ResponseHandler handler = new ResponseHandler(getActivity(), Loading.show(null, getActivity(), "正在上传")) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                List<DataBean> dataBeans = JsonUtils.parseJsonArray(responseResult.getResult(), DataBean.class);
                // For each returned item, the item is first stored in the adapter's selection
                // under its uid and then reported. After that the list reloads from page 1, the
                // host activity's count is updated and a last onBeanAdded with null follows.
                if (dataBeans != null && dataBeans.size() != 0) {
                    for (int i = 0; i < dataBeans.size(); i++) {
                        DataBean bean = dataBeans.get(i);
                        resAdapter.selectedItems.put(bean.getUid(), bean);
                        onBeanAdded(bean, true);
                    }
                    Toast.makeText(ChooseingResFragment01.this.getActivity(), "上传成功", 0).show();
                    // The page is reset to 1 so the reload replaces the list and does not append,
                    // and the new files show up.
                    page=1;
                    loadResources(true);
                    if (ChooseingResFragment01.this.getActivity() instanceof ChoosingResActivity) {
                        ((ChoosingResActivity) ChooseingResFragment01.this.getActivity()).updateCount();
                    }
                    ChooseingResFragment01.this.onBeanAdded(null, true);

                } else {
                    LogUtil.logDebug("相册素材为空");
                }
            }
        };
        ApiRequests.uploadResourceFile(getActivity(), RequestSigner.signParams(params), formFiles, handler);
    }

    /**
     * Each press builds a new helper. A single shot photo (saveImage) is wrapped in a one-element
     * list, and a gallery selection goes through as given; both end in uploadFiles. Results arrive
     * via the onActivityResult forwarding below.
     */
    private void showFilePicker() {
        filePicker = new ImagePickerHelper(getActivity(), null) {
            @Override
            public void saveImage(File file) {
                super.saveImage(file);
                List<File> files = new ArrayList<File>();
                files.add(file);
                uploadFiles(files);
            }

            @Override
            public void onImagesSelected(List<File> files) {
                super.onImagesSelected(files);
                uploadFiles(files);
            }
        };
    }

    /**
     * This is an empty hook that the upload handler calls once for each uploaded item and once
     * with null at the end. WithListener overrides it.
     */
    public void onBeanAdded(DataBean bean, boolean isComplete) {

    }

    public interface Listener {
        void onBeanAdded(DataBean bean, boolean isComplete);
    }

    /**
     * The form the screens add: a named class, as the support library adds no anonymous fragment,
     * that hands each onBeanAdded on to its screen's listener.
     */
    public static class WithListener extends ChooseingResFragment01 {
        /**
         * Only the two-argument constructor sets this; the no-argument one leaves it null.
         */
        private final Listener listener;

        public WithListener() {
            listener = null;
        }

        public WithListener(ResourceId dir, Listener listener) {
            super(dir);
            this.listener = listener;
        }

        @Override
        public void onBeanAdded(DataBean bean, boolean isComplete) {
            super.onBeanAdded(bean, isComplete);
            listener.onBeanAdded(bean, isComplete);
        }
    }

    public void loadResources(boolean showLoading) {
        // With no directory nothing is requested, so the list keeps whatever it already shows.
        if (resourceId == null) {
            return;
        }
        User user = MyApplication.getUser(getActivity());
        Map<String, String> params = new SortTreeMap();
        params.put("userId", user.getUid());//用户UUID
        params.put("dirId", resourceId.getDirId());//目录uuid
        // The category is sent exactly as the view returns it. Unlike the upload, there is no C004
        // fallback here.
        params.put("category", chooseType.getChooseType());//类别uuid
        params.put("page", page + "");// 页数，从1开始
        params.put("pageSize", pageSize + "");//每页条数
        ResponseHandler handler = new ResponseHandler(getActivity(), showLoading ? Loading.show(null, getActivity(), "正在加载...") : null) {
            // gotData is set only in onBusinessSuccess, so it stays false for any other outcome,
            // and onComplete uses that to undo a page step.
            private boolean gotData;

            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                List<DataBean> tempList = JsonUtils.parseJsonArray(responseResult.getResult(), DataBean.class);
                gotData = !ListUtils.isEmpty(tempList);
                // Page 1 replaces the list. A later page appends, and an empty later page also
                // shows a "no more data" toast.
                if (page == 1) {
                    resources.clear();
                } else {
                    if (ListUtils.isEmpty(tempList)) {
                        Toast.makeText(ChooseingResFragment01.this.getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                }
                resources.addAll(tempList);
                resAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onComplete() {
                super.onComplete();
                // If page 3 was requested and nothing came back, page drops to 2, so the next
                // pull-up asks for 3 again. Page 1 is never lowered.
                if (!gotData && page > 1) {
                    page--;
                }
                // The response can arrive after onDestroyView has unbound the views, which leaves
                // mListview null.
                if (mListview != null) {
                    mListview.onRefreshComplete();
                }
            }
        };
        ApiRequests.findResourceFileWithoutJiaoAnPage(getActivity(), RequestSigner.signParams(params), handler);
    }


    /**
     * This switches the directory and reloads from page 1 with the loading dialog. A null id only
     * clears the field, because loadResources returns early.
     */
    public void setResourceId(ResourceId id) {
        this.resourceId = id;
        page = 1;
        loadResources(true);
    }

    @Override
    public void onTypeChanged(String type) {
        page = 1;
        loadResources(true);
    }

    public void initListView() {
        chooseType.setOnChangeListener(this);
        chooseType.setHidden(1);
        // The margin is 132 times the activity's scaled density, truncated to an int; a factor of
        // 2.0 gives 264.
        chooseType.setMagin((int) (BaseViewActivity.getScaledDensity(getActivity()) * 132));
        resAdapter = new ResChoosingAdapter(this, resources);
        // BOTH enables pull-down (reload page 1) and pull-up (next page). These pulls load without
        // the loading dialog.
        mListview.setMode(PullToRefreshBase.Mode.BOTH);
        mListview.setEmptyView(mEmpty);
        mListview.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListview.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.black_12)));
        mListview.getRefreshableView().setDividerHeight(1);
        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadResources(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number rises before the request. onComplete() lowers it again when the request
                // fails or the page is empty, so the next pull-up asks for the same page.
                page++;
                loadResources(false);

            }
        });
        mListview.setAdapter(resAdapter);
    }

    public void bindListeners() {
        mListview.setOnItemClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (filePicker != null)
            filePicker.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btn_camare)
    public void onClick() {
        if (resourceId != null) {
            showFilePicker();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_res_choose, null);
        ButterKnife.bind(this, root);
        initListView();
        // The first load shows the dialog, and it sends whatever category chooseType holds at that
        // point.
        loadResources(true);
        bindListeners();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound fields, which is why the load handler checks mListview before
        // using it.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The inner ListView counts the pull-to-refresh header as row 0, so position 1 maps to
        // resources[0]. The preview receives a one-item list that starts at index 0.
        DataBean data = resources.get(position - 1);//减去header
        List<DataBean> list = new ArrayList<>();
        list.add(data);
        ResPreviewActivity.start(getActivity(),0,list,0);
    }
}
