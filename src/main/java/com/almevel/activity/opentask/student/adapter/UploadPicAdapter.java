package com.almevel.activity.opentask.student.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.su.zhaorui.R;
import com.almevel.entity.UploadResInfo;
import com.almevel.utils.ImageUtils2;

import java.util.List;

/**
 * 开放作业图片展示适配器：已完成(done)时是网格里的方形缩略图，未完成时是单列的整宽大图。
 */
public class UploadPicAdapter extends BaseAdapter {
    private List<UploadResInfo> resList;
    private boolean done;

    public UploadPicAdapter(List<UploadResInfo> resList) {
        this.resList = resList;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    @Override
    public int getCount() {
        return resList == null ? 0 : resList.size();
    }

    @Override
    public Object getItem(int position) {
        return resList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(parent.getContext());
            int size = (int) parent.getResources().getDimension(R.dimen.dip_100);
            if (done) {
                imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                imageView.setAdjustViewBounds(true);
                imageView.setMinimumHeight(size); // a row to lay out (and so to load into) before the picture has come
            }
        }
        ImageUtils2.loadImage(parent.getContext(), imageView, resList.get(position).getFilePath());
        return imageView;
    }
}
