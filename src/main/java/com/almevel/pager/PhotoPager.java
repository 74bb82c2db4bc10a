/*
 * Displays an answer image in a zoomable PhotoView: the constructor loads the URL into it, and
 * onFileReady later replaces that picture with a local file. It builds its own view from
 * layout_img_pager and getView returns that, so the pager_base view inflated by the BasePager
 * constructor is not returned.
 */
package com.almevel.pager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.su.zhaorui.R;
import com.almevel.entity.StudentAnswerBean;
import com.almevel.utils.ImageUtils2;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

/**
 * 分析内容图片分页
 */
public class PhotoPager extends BasePager {

    private final View view;
    private Context context;
    private StudentAnswerBean answerBean;
    private PhotoView photoView;

    public PhotoPager(Context context, StudentAnswerBean answerBean) {
        super(context, answerBean);
        this.context = context;
        this.answerBean = answerBean;
        view = View.inflate(context, R.layout.layout_img_pager, null);
        LinearLayout container = view.findViewById(R.id.pager_iamge_content);
        String url = answerBean.getUrl();
        // With an empty URL no PhotoView is created, and onFileReady then draws nothing.
        if (!TextUtils.isEmpty(url)) {
            photoView = new PhotoView(context);
            photoView.setId(1001);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            photoView.setLayoutParams(layoutParams);
            ImageUtils2.loadScaledUrl(url,photoView, context);
            container.addView(photoView);
        }
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void onFileReady(File drawingFile) {
        // The base call does nothing; the file is only drawn when the constructor created a
        // PhotoView.
        super.onFileReady(drawingFile);
        if (photoView != null) {
            ImageUtils2.loadScaledFile(drawingFile, photoView, context);
        }
    }
}
