package com.almevel.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.almevel.entity.ImageData;
import com.almevel.entity.UploadResInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏大图预览: 左右滑动翻页, 顶部显示 "当前/总数"; 选择模式下可勾选当前图片(改 ImageData.select),
 * 可保存时左上角的"保存"把当前图片存入相册。
 */
public class ImagePreviewDialog extends Dialog {

    public interface PreviewListener {
        /** 预览中改变了图片的选中状态 */
        void onPreviewChanged();
    }

    private final List<ImageData> images = new ArrayList<>();
    private final ViewPager pager;
    private final TextView indexText;
    private final CheckBox selectBox;
    private PreviewListener listener;

    /**
     * @param canSave   显示保存按钮
     * @param canSelect 显示勾选框
     * @param images    要预览的图片, 优先显示 bigUri, 没有时显示 url
     */
    public ImagePreviewDialog(Context context, boolean canSave, boolean canSelect, List<ImageData> images) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        if (images != null) {
            this.images.addAll(images);
        }
        FrameLayout root = new FrameLayout(context);
        pager = new ViewPager(context);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        indexText = new TextView(context);
        indexText.setTextColor(Color.WHITE);
        indexText.setTextSize(18);
        indexText.setPadding(24, 24, 24, 24);
        root.addView(indexText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        selectBox = new CheckBox(context);
        selectBox.setText("选择");
        selectBox.setTextColor(Color.WHITE);
        selectBox.setVisibility(canSelect ? View.VISIBLE : View.GONE);
        root.addView(selectBox, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        if (canSave) {
            TextView saveText = new TextView(context);
            saveText.setText("保存");
            saveText.setTextColor(Color.WHITE);
            saveText.setTextSize(16);
            saveText.setPadding(24, 24, 24, 24);
            saveText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveCurrent();
                }
            });
            root.addView(saveText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        }
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ImagePreviewDialog.this.images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                ImageData data = ImagePreviewDialog.this.images.get(position);
                Glide.with(container.getContext()).load(uriOf(data)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex();
            }
        });
        selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (ImagePreviewDialog.this.images.isEmpty()) {
                    return;
                }
                ImageData data = ImagePreviewDialog.this.images.get(pager.getCurrentItem());
                if (data.isSelect() != isChecked) {
                    data.setSelect(isChecked);
                    if (listener != null) {
                        listener.onPreviewChanged();
                    }
                }
            }
        });
        updateIndex();
    }

    public ImagePreviewDialog(Context context, boolean canSave, boolean canSelect, List<ImageData> images, int startIndex) {
        this(context, canSave, canSelect, images);
        setCurrentIndex(startIndex);
    }

    /** 预览本地/上传的文件 */
    public ImagePreviewDialog(Activity activity, List<UploadResInfo> files) {
        this(activity, false, false, toImages(files));
    }

    private static List<ImageData> toImages(List<UploadResInfo> files) {
        List<ImageData> list = new ArrayList<>();
        if (files != null) {
            for (UploadResInfo info : files) {
                ImageData data = new ImageData();
                data.setUrl(info.getFilePath());
                list.add(data);
            }
        }
        return list;
    }

    private static String uriOf(ImageData data) {
        return TextUtils.isEmpty(data.getBigUri()) ? data.getUrl() : data.getBigUri();
    }

    /** 当前图片存入系统相册 */
    private void saveCurrent() {
        if (images.isEmpty()) {
            return;
        }
        final Context context = getContext();
        Glide.with(context).load(uriOf(images.get(pager.getCurrentItem()))).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                        "IMG_" + System.currentTimeMillis(), null);
                Toast.makeText(context, url == null ? "保存失败" : "已保存到相册", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updateIndex() {
        int current = pager.getCurrentItem();
        indexText.setText((current + 1) + "/" + images.size());
        if (!images.isEmpty()) {
            selectBox.setChecked(images.get(current).isSelect());
        }
    }

    public void setPreviewListener(PreviewListener listener) {
        this.listener = listener;
    }

    public void setCurrentIndex(int index) {
        if (index >= 0 && index < images.size()) {
            pager.setCurrentItem(index, false);
        }
        updateIndex();
    }

    public void setCurrentItem(int index) {
        setCurrentIndex(index);
    }

    /** 从第 index 张开始显示 */
    public void show(int index) {
        setCurrentIndex(index);
        show();
    }

    public void showAt(int index) {
        show(index);
    }
}
