/*
 * Shows the device's images in a grid with a camera tile first, and lets the user take a photo or
 * preview an image. onCreateView loads the image list, inserts the camera tile at index 0 and
 * builds the grid. Tapping the tile creates a PhotoCapture whose callback inserts the new photo,
 * while other taps open a preview dialog that reports changes back through onPreviewChanged.
 * Selected images live in the adapter and are read through getImages, and camera results arrive
 * only through onActivityResult.
 */
package com.almevel.acfragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.su.zhaorui.R;
import com.almevel.entity.ImageData;
import com.almevel.testpic.ImageFinder;
import com.almevel.testpic.ImageGridAdapter;
import com.almevel.utils.FileUtils;
import com.almevel.views.ImagePreviewDialog;
import com.almevel.views.PhotoCapture;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 提供图片九宫格
 */
public class ImageSelectFragment1 extends BaseFragment implements ImagePreviewDialog.PreviewListener {
    /**
     * Once built, the root view is returned unchanged by later onCreateView calls, so the image
     * list and the selection survive view recreation.
     */
    private View rootView;//缓存Fragment view
    // 九宫格
    GridView gridView;
    // 适配器
    ImageGridAdapter adapter;

    ImageFinder imageFinder;

    // 所有图片集合
    List<ImageData> images;

    PhotoCapture cameraHandler;

    private ImagePreviewDialog previewDialog;

    private void initGridView() {

        gridView = rootView.findViewById(R.id.gridView);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));//去掉选中item后的底色

        adapter = new ImageGridAdapter(getActivity(), images, listener);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tile inserted at index 0 is flagged with setCamare(true). A flagged item
                // creates a PhotoCapture bound to this fragment, and any other item opens a
                // preview of just that image.
                if (images.get(position).isCamare()) {
                    // 启用相机
                    cameraHandler = new PhotoCapture(ImageSelectFragment1.this, null) {
                        @Override
                        public void displayPhoto(File fullSizePhotoUri) {
                            super.displayPhoto(fullSizePhotoUri);

                            FileUtils.scanFile((Context) ImageSelectFragment1.this.getActivity(), fullSizePhotoUri.getAbsolutePath());
                            ImageData selectedPhoto = new ImageData();
                            selectedPhoto.setBigUri(fullSizePhotoUri.getAbsolutePath());// 原图
                            selectedPhoto.setName(fullSizePhotoUri.getName());
                            selectedPhoto.setSelect(true);
                            adapter.selectedImages.add(selectedPhoto);// 选择列表添加新选中的图
                            // Index 1 places the photo right after the camera tile, so the newest
                            // photo appears first among the images.
                            images.add(1, selectedPhoto);// 所有列表添加图
                            adapter.notifyDataSetChanged();
                            if (listener != null) {
                                listener.onPhotoAdded();
                            }
                        }
                    };

                } else {
                    List<ImageData> images = new ArrayList<ImageData>();
                    images.add(ImageSelectFragment1.this.images.get(position));
                    // Builds a one-element list so the dialog shows only the tapped image, opened
                    // at index 0. This fragment is the preview listener, so the grid redraws when
                    // the preview changes something.
                    previewDialog = new ImagePreviewDialog(getActivity(), false, false, images);
                    previewDialog.setPreviewListener(ImageSelectFragment1.this);
                    previewDialog.show(0);
                }
            }
        });

    }

    // 图片被添加
    public interface OnPhotoAddedListener {
        void onPhotoAdded();
    }

    private OnPhotoAddedListener listener;

    public void setListener(OnPhotoAddedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPreviewChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own selection list and needs onCreateView to have run first, because
     * the adapter is created there.
     */
    public List<ImageData> getImages() {
        return adapter.selectedImages;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // cameraHandler is set only when the camera tile is tapped. It holds the most recent
        // PhotoCapture, which receives the result.
        if (cameraHandler != null) {
            cameraHandler.handleActivityResult(requestCode, resultCode, data);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (null != rootView)
            return rootView;

        rootView = View.inflate(getActivity(), R.layout.fragment_image_grid, null);

        imageFinder = ImageFinder.getInstance();
        imageFinder.init(getActivity().getApplicationContext());

        // 获取图片
        ImageFinder finder = ImageFinder.getInstance();
        finder.init(getActivity());
        images = finder.getImageList();
        ImageData image = new ImageData();
        image.setCamare(true);
        images.add(0, image);

        initGridView();

        return rootView;
    }

}
