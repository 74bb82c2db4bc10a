/*
 * Lets the user pick up to nine JPG or PNG images from a grid and returns them to the caller. The
 * selection list comes from the intent; if none is passed, it is the static list held by
 * TeacherCreateOpenTaskActivity. Every toggle edits that list in place. Files are scanned on a
 * background thread, then filtered and matched against the existing selection on the UI thread.
 * Tapping an image previews it and its select control toggles it. The bottom bar and the back
 * button both finish with the selection as the "imgs" result.
 */
package com.almevel.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.activity.opentask.teacher.TeacherCreateOpenTaskActivity;
import com.almevel.activity.uploadres.adapter.UploadRecPicListAdapter;
import com.almevel.entity.UploadResInfo;
import com.almevel.utils.FileUtils;
import com.almevel.utils.ListUtils;
import com.almevel.views.ImagePreviewDialog;
import com.zhaojin.myviews.Loading;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择页
 *
 */
public class SelectImgActivity extends BaseViewActivity {

    @Bind(R.id.select_img_list)
    public GridView mGridView;
    @Bind(R.id.select_img_layout)
    public RelativeLayout mLayout;
    @Bind(R.id.select_img_count_tv)
    public TextView mCountTv;


    /**
     * Images shown in the grid. The adapter holds this same list object, so it is cleared and
     * refilled rather than replaced.
     */
    private List<UploadResInfo> images = new ArrayList<>();
    /**
     * When this comes from the static field it is the same list object, so additions and removals
     * here show up there as well.
     */
    private List<UploadResInfo> selectedImages;
    private RelativeLayout emptyView;

    private String folderPath = "";
    /**
     * Set when a scan is not needed; the background thread and its UI callback both check it to
     * skip work.
     */
    private boolean skipScan;
    private UploadRecPicListAdapter picAdapter;

    private Loading loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_img);
        ButterKnife.bind(this);
        setTitleText("选择图片");
        initData();
        scanIfNeeded();
    }

    /**
     * Six columns only for a tablet in landscape; every other case uses four.
     */
    private void updateColumns(Configuration config) {
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (ListUtils.isTablet(this)) {
                mGridView.setNumColumns(4);
            } else {
                mGridView.setNumColumns(4);
            }
        } else if (ListUtils.isTablet(this)){
            mGridView.setNumColumns(6);
        }  else {
            mGridView.setNumColumns(4);
        }
    }

    private void initData() {
        List<UploadResInfo> ls  = (List<UploadResInfo>) getIntent().getSerializableExtra("datas");
        if (ls != null) {
            selectedImages = ls;
        } else {
            selectedImages = TeacherCreateOpenTaskActivity.selectedImages;
        }

        emptyView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_empty_view, null);
        emptyView.setVisibility(View.GONE);

        picAdapter = new UploadRecPicListAdapter(context, images, true, 33);
        mGridView.setAdapter(picAdapter);

        ((ViewGroup) mGridView.getParent()).addView(emptyView);
        bindListeners();

        refreshCount();
        updateColumns(getResources().getConfiguration());
    }

    private void bindListeners() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item clicks only preview the single tapped image; selection goes through the
                // adapter's onSelect callback.
                UploadResInfo ri = images.get(position);
                List<UploadResInfo> rs = new ArrayList<>();
                rs.add(ri);
                ImagePreviewDialog imagePreviewDialog = new ImagePreviewDialog(SelectImgActivity.this, rs);
                imagePreviewDialog.showAt(0);
            }
        });

        picAdapter.setListener(new UploadRecPicListAdapter.PicSelectListener() {
            @Override
            public void onSelect(int position) {
                UploadResInfo data = images.get(position);
                toggleSelection(data);
            }
        });
    }

    /**
     * Deselecting always re-enables selection. Selecting adds only while fewer than nine are
     * chosen. With 8 chosen, one more makes 9 and disables selection. With 9 chosen, the image is
     * not marked and selection stays disabled.
     */
    private void toggleSelection(UploadResInfo data) {
        boolean selectable = true;
        if (data.isSelected()) {
            data.setSelected(false);
            removeSelected(data);
        } else {
            if (selectedImages.size() < 9) {
                data.setSelected(true);
                addSelected(data);
                if (selectedImages.size() >= 9) {
                    selectable = false;
                }
            } else {
                selectable = false;
            }
        }
        picAdapter.setSelectable(selectable);
        refreshCount();
    }

    /**
     * images is a new empty list when the activity starts, so onCreate always reaches scanImages.
     * The other branch applies only if images already holds entries.
     */
    private void scanIfNeeded() {
        if (ListUtils.isEmpty(images)) {
            scanImages();
        } else {
            skipScan = true;
            dismissLoading();
        }
    }

    private void scanImages() {
        skipScan = false;
        if (images != null) {
            images.clear();
        }
        loadingDialog = Loading.show(null, this, "");
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (skipScan) {
                    dismissLoading();
                } else {
                    final List<UploadResInfo> rs = FileUtils.loadFiles(context, folderPath);
                    // images is filled on the UI thread before the adapter is notified.
                    if (context != null) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                filterImages(rs);
                                dismissLoading();
                                if (skipScan) {
                                } else {
                                    // With no usable images the empty view is attached. Otherwise,
                                    // entries already in the selection are marked before the grid
                                    // refreshes.
                                    if (images == null || images.size() <= 0) {
                                        mGridView.setEmptyView(emptyView);
                                    } else {
                                       restoreSelection();
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }.start();
    }

    /**
     * Compares each selected entry with each scanned image and marks every image with an equal
     * file path. The grid is refreshed even when nothing matched.
     */
    private void restoreSelection() {
        if (selectedImages != null && selectedImages.size() > 0) {
            for (int i = 0; i < selectedImages.size(); i++) {
                UploadResInfo selected =  selectedImages.get(i);
                for (int j = 0; j < images.size(); j++) {
                    UploadResInfo ri = images.get(j);
                    if (ri.getFilePath().equals(selected.getFilePath())) {
                        ri.setSelected(true);
                    }
                }
            }
        }
        picAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps only entries whose suffix is .jpg or .png in any letter case and whose file still
     * exists. They are appended to images in scan order.
     */
    private void filterImages(List<UploadResInfo> rs) {
        for (UploadResInfo ri : rs) {
            String suffix = ri.getSuffix();
            if (suffix.equalsIgnoreCase(".jpg")||suffix.equalsIgnoreCase(".png")) {
                if (FileUtils.exists(ri.getFilePath())) {
                    images.add(ri);
                }
            }
        }
    }

    /**
     * With at least one image chosen, the bar shows a count such as (3/9) and finishes on tap.
     * With none, it is greyed, unclickable and has no listener.
     */
    private void refreshCount() {
        if (hasSelection()) {
            mCountTv.setVisibility(View.VISIBLE);
            String selectedStr = "("+selectedImages.size()+"/9)张";
            mCountTv.setText(selectedStr);
            mLayout.setBackgroundResource(R.color.app_list_item_btn_open_color);
            mLayout.setClickable(true);
            mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithResult();
                }
            });
        } else {
            mCountTv.setVisibility(View.GONE);
            mCountTv.setText("");
            mLayout.setBackgroundResource(R.color.can_not_click);
            mLayout.setClickable(false);
            mLayout.setOnClickListener(null);
        }
    }

    /**
     * Returns RESULT_OK with the selection under "imgs" even when it is empty, since the back
     * button also ends here.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("imgs", (Serializable) selectedImages);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @OnClick(R.id.menu_back)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.menu_back:
                finishWithResult();
                break;
        }
    }

    /**
     * Each added entry gets its id and file id from the current time in milliseconds. Nothing is
     * added when no selection list exists.
     */
    public void addSelected(UploadResInfo ri) {
        if (selectedImages != null ) {
            ri.setId(System.currentTimeMillis());
            ri.setFileId(System.currentTimeMillis() + "");
            selectedImages.add(ri);
        }
    }

    public boolean hasSelection() {
        return !ListUtils.isEmpty(selectedImages);
    }

    /**
     * Removes only the first entry with the same file path, matching by path rather than by object
     * identity.
     */
    public void removeSelected(UploadResInfo data) {
        if (!ListUtils.isEmpty(selectedImages)) {
            for (int i = 0; i < selectedImages.size(); i++) {
                UploadResInfo ri = selectedImages.get(i);
                if (ri.getFilePath().equals(data.getFilePath())) {
                    selectedImages.remove(i);
                    return;
                }
            }
        }
    }
}
