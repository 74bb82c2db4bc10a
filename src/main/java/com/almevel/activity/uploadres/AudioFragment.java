/*
 * Shows the audio files found for the current subject as a selectable list, lets the user record
 * new audio, and uploads a selection capped near 30 MB through the base class. Becoming visible
 * with an empty list starts loadAudioFiles, which scans on a worker thread and keeps only existing
 * .mp3, .ape, .ogg and .wav files, on the UI thread. Taps that select go through toggleSelection,
 * which updates the shared selectedFiles, the adapter's selectable flag and the upload bar
 * together. Starting an upload or changing page clears both the selection list and the items'
 * flags.
 */
package com.almevel.activity.uploadres;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.uploadres.adapter.UploadRecAudioListAdapter;
import com.almevel.entity.UploadResInfo;
import com.almevel.utils.FileUtils;
import com.almevel.utils.ListUtils;
import com.almevel.views.Mp3Player;
import com.almevel.views.RecordControlView;
import com.almevel.views.RecordDialog;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.List;

public class AudioFragment extends BaseSelectedResFragment {
    /**
     * Backing list handed to the adapter; filterAudioFiles is the only code that adds to it, and
     * the click and select callbacks index it by position.
     */
    private List<UploadResInfo> audioList = new ArrayList<>();
    private UploadRecAudioListAdapter adapter;

    @Bind(R.id.select_res_upload_audio_list)
    public ListView select_res_upload_audio_list;

    @Bind(R.id.select_res_audio_upload_layout)
    public RelativeLayout select_res_audio_upload_layout;
    @Bind(R.id.select_res_audio_upload_count_tv)
    public TextView select_res_audio_upload_count_tv;
    @Bind(R.id.select_res_audio_record_btn)
    public Button select_res_audio_record_btn;

    private Loading loadingDialog;

    /**
     * Appends matching files to audioList without clearing it, so callers clear it first. The
     * suffix must be non-null and include the dot; it is matched case-insensitively, so ".MP3"
     * passes.
     */
    private void filterAudioFiles(List<UploadResInfo> scanedList) {
        for (UploadResInfo info : scanedList) {
            String suffix = info.getSuffix();

            if (suffix.equalsIgnoreCase(".mp3")
                    || suffix.equalsIgnoreCase(".ape")
                    || suffix.equalsIgnoreCase(".ogg")
                    || suffix.equalsIgnoreCase(".wav")) {
                // A scanned entry whose file no longer exists on disk is skipped.
                if (FileUtils.fileExists(info.getFilePath())) {
                    audioList.add(info);
                }
            }
        }
    }

    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        context = getActivity();

        View view = inflater.inflate(R.layout.fragment_audio, container, false);
        ButterKnife.bind(this, view);

        // The empty view is added beside the list, in the list's parent, because
        // ListView.setEmptyView only toggles the visibility of a view already in the hierarchy. It
        // starts GONE, so nothing shows before a scan finishes.
        emptyView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_view, null);
        emptyView.setVisibility(View.GONE);
        adapter = new UploadRecAudioListAdapter(getActivity(), audioList, true);
        select_res_upload_audio_list.setAdapter(adapter);
        ((ViewGroup) select_res_upload_audio_list.getParent()).addView(emptyView);

        bindListeners();

        updateUploadState(true);

        return view;
    }


    /**
     * Three states: something selected and within the limit shows the total and enables upload;
     * nothing selected with room left hides the total and disables upload; over the limit
     * (canSelect false) shows the total but disables upload.
     */
    private void updateUploadState(boolean canSelect) {
        if (hasSelected() && canSelect) {
            select_res_audio_upload_count_tv.setVisibility(View.VISIBLE);
            String sizeStr = FileUtils.formatSize(getTotalSize() + "");
            String sizeTitle = "(" + sizeStr + "/30.M)";
            select_res_audio_upload_count_tv.setText(sizeTitle);
            select_res_audio_upload_layout.setBackgroundResource(R.color.app_list_item_btn_open_color);
            select_res_audio_upload_layout.setClickable(true);
            select_res_audio_upload_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startUpload();
                }
            });
        } else {

            if (canSelect) {
                select_res_audio_upload_count_tv.setVisibility(View.GONE);
                select_res_audio_upload_count_tv.setText("");
            } else {
                select_res_audio_upload_count_tv.setVisibility(View.VISIBLE);
                String sizeStr = FileUtils.formatSize(getTotalSize() + "");
                String sizeTitle = "(" + sizeStr + "/30.M)";
                select_res_audio_upload_count_tv.setText(sizeTitle);
            }

            select_res_audio_upload_layout.setBackgroundResource(R.color.can_not_click);
            select_res_audio_upload_layout.setClickable(false);
            select_res_audio_upload_layout.setOnClickListener(null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes any loading dialog left over from a scan when the fragment stops.
        dismissLoading();
    }

    private void playAudio(UploadResInfo bean) {
        FileUtils.openFile(getActivity(), bean.getFilePath());
    }

    private boolean loadCancelled = false;

    /**
     * Clears the list and rescans on a worker thread, then filters and applies the results on the UI
     * thread, where the adapter's list may change. loadCancelled is checked before the scan and
     * again before the results are applied, so hiding the tab during a scan drops its results.
     */
    private void loadAudioFiles() {
        loadCancelled = false;
        if (audioList != null) {
            audioList.clear();
            adapter.notifyDataSetChanged();
        }
        loadingDialog = Loading.show(null, getActivity(), "");

        new Thread() {
            @Override
            public void run() {
                super.run();
                if (loadCancelled) {
                    dismissLoading();
                    return;
                }
                try {
                    // The scan waits half a second; an interrupt is only logged, and the scan goes
                    // on.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                final List<UploadResInfo> scanedList = FileUtils.scanFiles(getContext(), subjectCode);
                // A detached fragment has no activity, so its results are dropped.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            if (!loadCancelled) {
                                // An earlier scan that was not cancelled may have filled the list.
                                audioList.clear();
                                filterAudioFiles(scanedList);
                                if (audioList != null && audioList.size() > 0) {
                                    adapter.setItems(audioList);
                                } else {
                                    // When no audio is found, the empty view is attached so the
                                    // ListView shows it in place of rows.
                                    select_res_upload_audio_list.setEmptyView(emptyView);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * The limit 30 * 1024 * 1024 - 1 is 31457279 bytes, so a total of exactly 30 MB fails the
     * test. Adding is checked before and after: with 20 MB selected, adding a 15 MB file leaves it
     * selected at 35 MB but sets canSelect false. That passes false to the adapter and disables
     * upload until a file is deselected and the total drops back under the limit.
     */
    private void toggleSelection(final UploadResInfo bean) {
        boolean canSelect = false;

        if (bean.isSelected()) {
            // 从选中的时候
            bean.setSelected(false);
            // 从选中列表移除
            removeFromSelected(bean);
            // 选中大小小于30M
            if (getTotalSize() <= 30 * 1024 * 1024 - 1) {
                canSelect = true;
            }

        } else {
            // 选中大小小于30M
            if (getTotalSize() <= 30 * 1024 * 1024 - 1) {
                bean.setSelected(true);
                addToSelected(bean);
                // 选中大小小于30M
                if (getTotalSize() <= 30 * 1024 * 1024 - 1) {
                    canSelect = true;
                }
            }
        }
        // The adapter's flag and the upload bar always get the same value.
        adapter.setSelectable(canSelect);
        updateUploadState(canSelect);
    }

    private void bindListeners() {
        select_res_upload_audio_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping a row opens the file rather than selecting it; selection comes through
                // the adapter's listener.
                UploadResInfo bean = audioList.get(position);

                playAudio(bean);

            }
        });

        select_res_audio_record_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final RecordDialog dialog = new RecordDialog(context);
                dialog.setUseListener(new RecordControlView.OnUseListener() {
                    @Override
                    public void onRecorded(final String recordPath, final String recordTime) {
                        // The dialog closes first, then the calling thread blocks for 300 ms
                        // before the recording is played.
                        dialog.dismiss();
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        new Mp3Player(context) {
                            @Override
                            public void removeAnswer() {
                                super.removeAnswer();
                            }
                        }.setAudioPath(recordPath);

                        // The new file is registered with the media store, then the list is
                        // rebuilt so the recording can appear.
                        notifyMediaScanner(recordPath);
                        loadAudioFiles();
                    }

                    @Override
                    public void onExit() {

                    }
                });
                dialog.show();

            }
        });

        adapter.setListener(new UploadRecAudioListAdapter.AudioSelectListener() {
            @Override
            public void onSelect(int position) {
                // The position indexes audioList, the same list the adapter displays.
                UploadResInfo bean = audioList.get(position);
                toggleSelection(bean);
            }
        });
    }

    private long getTotalSize() {
        long size = 0;
        for (UploadResInfo bean : selectedFiles) {
            // Sizes are byte counts stored as text; an empty size adds 0, and a non-numeric one
            // throws NumberFormatException.
            size += TextUtils.isEmpty(bean.getSize()) ? 0 : Long.parseLong(bean.getSize());
        }
        return size;
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Resets only the items' flags and the bar. Callers empty selectedFiles first, so
     * updateUploadState sees nothing selected and hides the total.
     */
    private void clearSelection() {
        for (UploadResInfo bean : audioList) {
            bean.setSelected(false);
        }
        adapter.setSelectable(true);
        updateUploadState(true);
    }

    @Override
    public void startUpload() {
        // The base call must come first: it stores and sends selectedFiles, which clearSelected
        // then empties.
        super.startUpload();
        clearSelected();
        clearSelection();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Any other call, including becoming visible with files already listed, marks a running
        // scan as cancelled and closes its loading dialog.
        if (isVisibleToUser && ListUtils.isEmpty(audioList)) {
            loadAudioFiles();
        } else {
            loadCancelled = true;
            dismissLoading();
        }
    }

    @Override
    public void onPageChanged(int currentIndex) {
        super.onPageChanged(currentIndex);
        // The base call has already emptied selectedFiles, so the items' flags and the bar are
        // reset to match.
        clearSelection();
    }
}
