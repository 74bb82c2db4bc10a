package com.almevel.activity.uploadres;

import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.activity.uploadres.adapter.UploadRecPicListAdapter;
import com.almevel.entity.UploadResInfo;
import com.almevel.utils.FileUtils;
import com.almevel.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表：本机的图片文件，选中的总大小不超过 50M
 */
public class PictureFragment extends BaseSelectedResFragment {
    private static final long MAX_SIZE = 52428799L;
    private static final String[] SUFFIXES = {".jpg", ".jpeg", ".png", ".gif", ".bmp"};

    private GridView gridView;
    private RelativeLayout uploadLayout;
    private TextView uploadCountTv;
    private List<UploadResInfo> picList = new ArrayList<>();
    private UploadRecPicListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture, container, false);
        gridView = view.findViewById(R.id.select_res_upload_pic_grid);
        uploadLayout = view.findViewById(R.id.select_res_pic_upload_layout);
        uploadCountTv = view.findViewById(R.id.select_res_pic_upload_count_tv);
        emptyView = (RelativeLayout) inflater.inflate(R.layout.layout_empty_view, null);
        ((ViewGroup) gridView.getParent()).addView(emptyView);
        // 33：直接加载图片文件
        adapter = new UploadRecPicListAdapter(getActivity(), picList, true, 33);
        adapter.setListener(new UploadRecPicListAdapter.PicSelectListener() {
            @Override
            public void onSelect(int i) {
                toggleSelection(picList.get(i));
            }
        });
        gridView.setAdapter(adapter);
        updateUploadState();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && ListUtils.isEmpty(picList) && getActivity() != null) {
            loadPicFiles();
        }
    }

    private void loadPicFiles() {
        new Thread() {
            @Override
            public void run() {
                final List<UploadResInfo> found = queryFiles(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, SUFFIXES, 3);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            picList.clear();
                            picList.addAll(found);
                            adapter.notifyDataSetChanged();
                            gridView.setEmptyView(emptyView);
                        }
                    });
                }
            }
        }.start();
    }

    private void toggleSelection(UploadResInfo info) {
        if (info.isSelected()) {
            info.setSelected(false);
            removeFromSelected(info);
        } else if (getTotalSize() <= MAX_SIZE) {
            info.setSelected(true);
            addToSelected(info);
        }
        adapter.setSelectable(getTotalSize() <= MAX_SIZE);
        updateUploadState();
    }

    private long getTotalSize() {
        long all = 0;
        for (UploadResInfo info : selectedFiles) {
            if (!TextUtils.isEmpty(info.getSize())) {
                all += Long.parseLong(info.getSize());
            }
        }
        return all;
    }

    private void updateUploadState() {
        boolean enabled = hasSelected() && getTotalSize() <= MAX_SIZE;
        uploadCountTv.setVisibility(hasSelected() ? View.VISIBLE : View.GONE);
        uploadCountTv.setText(hasSelected() ? "(" + FileUtils.formatSize(getTotalSize() + "") + "/50.M)" : "");
        uploadLayout.setBackgroundResource(enabled ? R.color.app_list_item_btn_open_color : R.color.can_not_click);
        uploadLayout.setClickable(enabled);
        uploadLayout.setOnClickListener(enabled ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUpload();
            }
        } : null);
    }

    private void clearSelection() {
        for (UploadResInfo info : picList) {
            info.setSelected(false);
        }
        if (adapter != null) {
            adapter.setSelectable(true);
            updateUploadState();
        }
    }

    @Override
    public void startUpload() {
        super.startUpload();
        clearSelected();
        clearSelection();
    }

    @Override
    public void onPageChanged(int currentIndex) {
        super.onPageChanged(currentIndex);
        clearSelection();
    }
}
