/*
 * Video tab of the upload picker. When it becomes visible with an empty list, it loads candidate
 * files from FileUtils.getVideoFiles on a background thread and keeps those with one of eight
 * video suffixes whose file exists. A plain row click opens the file, and the adapter's own
 * callback toggles selection. Selection is kept both as a flag on each UploadResInfo and in the
 * base class's selectedFiles. The upload layout is enabled only while something is selected and
 * the summed size is within the 52428799-byte limit.
 */
package com.almevel.activity.uploadres;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.uploadres.adapter.UploadRecVideoListAdapter;
import com.almevel.entity.UploadResInfo;
import com.almevel.utils.FileUtils;
import com.almevel.utils.ListUtils;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表
 */
public class VideoFragment extends BaseSelectedResFragment {
    @Bind(R.id.select_res_upload_video_list)
    public ListView select_res_upload_video_list;
    @Bind(R.id.select_res_video_upload_layout)
    public RelativeLayout select_res_video_upload_layout;
    @Bind(R.id.select_res_video_upload_count_tv)
    public TextView select_res_video_upload_count_tv;

    /**
     * Backing list of the adapter; it is cleared and refilled in place and never replaced, so the
     * adapter always sees the current entries.
     */
    private List<UploadResInfo> videoList = new ArrayList<>();
    private UploadRecVideoListAdapter adapter;

    /**
     * Set when the tab is hidden; a running scan checks it before loading and again on the UI
     * thread, and throws its result away once it is set.
     */
    private boolean loadCancelled;
    private Loading loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * 只保留存在的视频文件
     */
    private void filterVideoFiles(List<UploadResInfo> data) {

        // Appends matching entries to videoList without clearing it first, so callers clear the
        // list beforehand. The suffix comparison ignores case.
        for (UploadResInfo info : data) {
            String suffix = info.getSuffix();
            if (suffix.equalsIgnoreCase(".mov")
                    || suffix.equalsIgnoreCase(".rmvb")
                    || suffix.equalsIgnoreCase(".mp4")
                    || suffix.equalsIgnoreCase(".mkv")
                    || suffix.equalsIgnoreCase(".flv")
                    || suffix.equalsIgnoreCase(".wmv")
                    || suffix.equalsIgnoreCase(".avi")
                    || suffix.equalsIgnoreCase(".mpg")) {
                if (FileUtils.exists(info.getFilePath())) {
                    videoList.add(info);
                }
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * canSelect is true while the selected total is within the limit. Upload is enabled only
     * when something is selected and canSelect holds. With nothing selected the size text is
     * hidden; over the limit it stays shown.
     */
    private void updateUploadState(boolean canSelect) {
        // Clicking the enabled layout calls this fragment's startUpload, which also resets the
        // selection afterwards.
        boolean result = hasSelected() && canSelect;
        if (result) {
            select_res_video_upload_count_tv.setVisibility(View.VISIBLE);
            // The byte total is turned into a String before formatting, because
            // FileUtils.formatSize is called with text here.
            String totalSize = "(" + FileUtils.formatSize(getTotalSize() + "") + "/50.M)";
            select_res_video_upload_count_tv.setText(totalSize);
            select_res_video_upload_layout.setBackgroundResource(R.color.app_list_item_btn_open_color);
            select_res_video_upload_layout.setClickable(true);
            select_res_video_upload_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startUpload();
                }
            });
        } else {
            if (canSelect) {
                select_res_video_upload_count_tv.setVisibility(View.GONE);
                select_res_video_upload_count_tv.setText("");
            } else {
                select_res_video_upload_count_tv.setVisibility(View.VISIBLE);
                String totalSize = "(" + FileUtils.formatSize(getTotalSize() + "") + "/50.M)";
                select_res_video_upload_count_tv.setText(totalSize);
            }
            select_res_video_upload_layout.setBackgroundResource(R.color.can_not_click);
            select_res_video_upload_layout.setClickable(false);
            select_res_video_upload_layout.setOnClickListener(null);
        }
    }

    // 播放视频
    private void playVideo(UploadResInfo info) {
        FileUtils.openFile(getActivity(), info.getFilePath());
    }

    /**
     * 加载视频文件
     */
    private void loadVideoFiles() {
        // Clears the list, shows the loading dialog, then scans on a background thread.
        // filterVideoFiles fills videoList on the UI thread, where the adapter is notified.
        loadCancelled = false;
        // The empty list is pushed to the adapter before the dialog opens, so old rows disappear
        // at once; the adapter created in onCreateView must already exist.
        if (videoList != null) {
            videoList.clear();
            adapter.notifyDataSetChanged();
        }
        loadingDialog = Loading.show(null, getActivity(), "");
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Cancellation is checked only here and again on the UI thread; the file scan
                // itself is not interrupted.
                if (loadCancelled) {
                    dismissLoading();
                } else {
                    final List<UploadResInfo> rawData = FileUtils.getVideoFiles(getContext(), subjectCode);
                    // No UI update is posted once the fragment has no activity.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                if (!loadCancelled) {
                                    // An earlier scan that was not cancelled may have filled
                                    // the list.
                                    videoList.clear();
                                    filterVideoFiles(rawData);
                                    if (videoList != null && videoList.size() > 0) {
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // An empty result hands the hidden emptyView, already
                                        // added beside the list in onCreateView, to the ListView,
                                        // which then shows it while the adapter is empty.
                                        select_res_upload_video_list.setEmptyView(emptyView);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }.start();
    }

    // 选中的视频总大小不能达到 50M
    private void toggleSelection(UploadResInfo info) {

        // Deselecting is always accepted. A new selection is refused only when the total already
        // exceeds 52428799 bytes (50 x 1024 x 1024 minus one), so the file that crosses the limit
        // is still taken. Example: 40 MB selected, then a 15 MB file is ticked; it is accepted,
        // the total becomes 55 MB, select mode turns off and the layout is disabled.
        if (info.isSelected()) {
            info.setSelected(false);
            removeFromSelected(info);
            adapter.setSelectMode(getTotalSize() > 52428799L ? false : true);
            updateUploadState(getTotalSize() > 52428799L ? false : true);
        } else {
            if (getTotalSize() > 52428799L) {
                adapter.setSelectMode(getTotalSize() > 52428799L ? false : true);
                updateUploadState(getTotalSize() > 52428799L ? false : true);
            } else {
                info.setSelected(true);
                addToSelected(info);
                adapter.setSelectMode(getTotalSize() > 52428799L ? false : true);
                updateUploadState(getTotalSize() > 52428799L ? false : true);
            }

        }
    }

    private void bindListeners() {
        select_res_upload_video_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A row click opens the file through FileUtils.openFile whether or not it is
                // selected; selection goes only through the adapter callback below.
                UploadResInfo info = videoList.get(position);
                playVideo(info);
            }
        });
        adapter.setListener(new UploadRecVideoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                UploadResInfo info = videoList.get(position);
                toggleSelection(info);
            }
        });

    }

    // 计算选择过的文件的大小
    private long getTotalSize() {
        // Sums the size strings of the base class's selectedFiles as bytes. An empty or null size
        // counts as 0, and a non-numeric size makes parseLong throw NumberFormatException.
        long all = 0;
        for (UploadResInfo info : selectedFiles) {
            String sizInfo = info.getSize();
            long size = 0;
            if (!TextUtils.isEmpty(sizInfo)) {
                size = Long.parseLong(sizInfo);
            }

            all = all + size;
        }
        return all;
    }


    // 隐藏dialog
    private void dismissLoading() {
        // Does nothing when no dialog was shown or it is already closed, so onStop, the hide path
        // and the scan can each call it.
        if ((loadingDialog != null)
                && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // 清空用户选择
    private void clearSelection() {
        // Resets only the per-item flags and turns select mode back on; the base class's
        // selectedFiles is emptied separately by clearSelected in startUpload.
        for (UploadResInfo info : videoList) {
            info.setSelected(false);
        }
        adapter.setSelectMode(true);
        updateUploadState(true);
    }


    @Override
    public void startUpload() {
        // The selection is cleared only after the base upload call returns, so that call still
        // sees the current selection.
        super.startUpload();
        clearSelected();
        clearSelection();
    }

    @Override
    public void onPageChanged(int position) {
        // The activity calls this on the page being left.
        super.onPageChanged(position);
        clearSelection();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        // The empty view is created without a parent and hidden, then added next to the list once
        // binding is done; it becomes the list's empty view only when a scan finds nothing.
        emptyView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_view,null);
        emptyView.setVisibility(View.GONE);
        ButterKnife.bind(this, view);
        adapter = new UploadRecVideoListAdapter(getActivity(), videoList, true);
        select_res_upload_video_list.setAdapter(adapter);
        ((ViewGroup)select_res_upload_video_list.getParent()).addView(emptyView);
        bindListeners();
        // Initial state: nothing is selected, so the size label is hidden and the upload layout is
        // disabled.
        updateUploadState(true);
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the loading dialog when the fragment stops; a background scan that is still
        // running goes on and posts its result unless it has been cancelled.
        dismissLoading();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager calls this as pages switch. Becoming visible starts a reload only while the
        // list is empty, so a filled list is kept. Every other call, including becoming visible
        // with data already loaded, marks any running scan as cancelled and closes the dialog.
        if (isVisibleToUser && ListUtils.isEmpty(videoList)) {
            loadVideoFiles();
        } else {
            loadCancelled = true;

            dismissLoading();
        }
    }



}
