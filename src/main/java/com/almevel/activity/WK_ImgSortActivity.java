/*
 * Shows the chosen images in a draggable grid for reordering. The list always keeps a trailing
 * "自定义" placeholder entry that opens WK_ImageSelectActivity1 to add more images. Images come in
 * through the "datas" intent extra, and images returned by the picker under request 258 are
 * inserted just before the placeholder. Outside wobble mode a tap opens a full-size preview, and
 * "确定" drops the placeholder, copies the list into the static WK_MainActivity.mainModels and opens
 * WK_MainActivity. While editing, "确定", the menu back button and the system back key all just
 * leave edit mode.
 */
package com.almevel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.adapter.PrepareLessonsAdapter;
import com.almevel.entity.ImageData;
import com.almevel.entity.WK_MainModel;
import com.almevel.utils.LogUtil;
import com.almevel.views.DragGrid;
import com.almevel.views.ImagePreviewDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 微课 上传图片排序
 * <p/>
 * 非编辑模式下点击图片进行预览, 点击"自定义"跳转到添加图片;
 * 编辑模式下点击"确定" or 返回键 退出编辑模式, 否则"确定"进入主界面
 */

public class WK_ImgSortActivity extends BaseViewActivity {

    @Bind(R.id.wk_img_sort_dg)
    DragGrid mDragGrid;
    @Bind(R.id.textbtn)
    TextView mTextView;
    /**
     * Both flags are static, so they outlive any one instance. isEditMode is reset on every exit
     * path and in onDestroy, while isWobbling is reset only by tapping the last cell in wobble
     * mode.
     */
    public static boolean isWobbling = false;
    public static boolean isEditMode = false;
    private PrepareLessonsAdapter adapter;
    private ImagePreviewDialog previewDialog;

    /**
     * Invariant: the last element is always the "自定义" placeholder, until the confirm button
     * removes it right before leaving.
     */
    private List<WK_MainModel> models = new ArrayList<>();

    /**
     * Copies all extras of the given intent, so a caller can pass "datas" through.
     */
    public static void start(Context from, Intent in) {
        Intent intent = new Intent(from, WK_ImgSortActivity.class);
        if (in != null) {
            intent.putExtras(in);
        }
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wk_img_sort);
        ButterKnife.bind(this);

        // 设置标题
        setTitleText("编辑");
        // 设置编辑
        mTextView.setVisibility(View.VISIBLE);
        mTextView.setText("确定");
        //加载条目数据
        loadImages();
        //设置间距并应用
        setupGridSpacing();
        //设置条目点击
        setupItemClick();

    }

    private void loadImages() {
        models.clear();
        List<WK_MainModel> datas = (ArrayList<WK_MainModel>) getIntent().getSerializableExtra("datas");
        // A missing or empty extra yields a grid holding only the placeholder.
        if (datas == null || datas.size() == 0) {
            WK_MainModel mainModel = new WK_MainModel("自定义");
            models.add(mainModel);
        } else {
            models.addAll(datas);
            WK_MainModel mainModel = new WK_MainModel("自定义");
            models.add(mainModel);
        }

        adapter = new PrepareLessonsAdapter(this, models);
        mDragGrid.setAdapter(adapter);
    }

    private void openPreview(int position) {
        ArrayList<ImageData> imageUrlList = new ArrayList<>();

        // Stops at the first entry with neither a URL nor a file path, which is the trailing
        // placeholder. Preview indices therefore match grid positions for every real image.
        for (WK_MainModel bigItem : models) {
            if (TextUtils.isEmpty(bigItem.getHttpUrl()) && TextUtils.isEmpty(bigItem.getFilePath())) {
                break;
            }
            ImageData uri = new ImageData();
            uri.setUrl(bigItem.getHttpUrl());
            uri.setBigUri(bigItem.getFilePath());
            imageUrlList.add(uri);
        }

        // 大图预览
        previewDialog = new ImagePreviewDialog(this,
                false, false, imageUrlList);
        previewDialog.showAt(position);
    }

    private void setupGridSpacing() {
        // Converts 5dp to pixels for the current screen; at density 2.0 that is 10px, used for
        // both horizontal and vertical gaps.
        int verticalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                5, getResources().getDisplayMetrics());
        mDragGrid.setHorizontalSpacing(verticalSpacing);
        mDragGrid.setVerticalSpacing(verticalSpacing);
    }

    private void setupItemClick() {
        mDragGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //1/检查抖动状态
                if (!isWobbling) {
                    //2/检查position
                    if ("自定义".equals(models.get(position).getName())) {
                        Intent in = new Intent(WK_ImgSortActivity.this, WK_ImageSelectActivity1.class);
                        // Request code 258 is matched in onActivityResult to merge the picked
                        // images.
                        startActivityForResult(in, 258);
                    } else {
                        openPreview(position);
                    }

                }
                //编辑状态处理
                else {
                    // In wobble mode only a tap on the last cell, the placeholder, ends editing;
                    // taps on other cells do nothing.
                    if (position == models.size() - 1) {
                        mDragGrid.endDrag();
                        mDragGrid.setWobbleInEditMode(false);
                        isWobbling = false;
                        isEditMode = false;
                    }

                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 258:
                if (resultCode == RESULT_OK) {
                    List<WK_MainModel> datas = (ArrayList<WK_MainModel>) data.getSerializableExtra("datas");
                    if (datas != null && datas.size() != 0) {
                        // Inserting at size-1 keeps the placeholder last. For example, [A, B, 自定义]
                        // plus [C, D] becomes [A, B, C, D, 自定义]. A new adapter is then set so the
                        // grid shows the merged list.
                        models.addAll(models.size() - 1, datas);
                        adapter = new PrepareLessonsAdapter(this, models);
                        mDragGrid.setAdapter(adapter);
                    } else {
                        LogUtil.logDebug("没有选图");
                    }
                }
                break;
        }
    }

    @OnClick({R.id.menu_back, R.id.textbtn})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.textbtn:
                if (isEditMode) {
                    mDragGrid.endDrag();
                    mDragGrid.setWobbleInEditMode(false);
                    isEditMode = false;
                } else {
                    //移除最后一个自定义
                    models.remove(models.size() - 1);
                    WK_MainActivity.mainModels.clear();
                    WK_MainActivity.mainModels.addAll(models);
                    //跳转到主页面
                    Intent intent = new Intent(this, WK_MainActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.menu_back:
                // The menu back button mirrors the system back key: in edit mode it only leaves
                // edit mode, otherwise it closes the screen.
                if (isEditMode) {
                    mDragGrid.endDrag();
                    mDragGrid.setWobbleInEditMode(false);
                    isEditMode = false;
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (isEditMode) {
            mDragGrid.endDrag();
            mDragGrid.setWobbleInEditMode(false);
            isEditMode = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any drag and clears the static edit flag, so the next instance does not start in
        // edit mode.
        mDragGrid.endDrag();
        mDragGrid.setWobbleInEditMode(false);
        isEditMode = false;
    }
}
