/*
 * Shows chosen pictures as thumbnails, each with a delete icon that is shown or removed according
 * to the deleteVisible flag. Rows are recycled, with a ButterKnife-bound ViewHolder kept in the
 * view's tag. Each delete tap passes the row position to the registered OnDeleteListener.
 */
package com.almevel.adapter.opentask.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.entity.UploadResInfo;
import com.almevel.utils.ImageUtils2;

import java.util.List;

/**
 * 公开课制作图片适配器
 *
 */

public class OpenTaskImgAdapter extends BaseAdapter {

    private Context context;

    private List<UploadResInfo> resList;

    private boolean deleteVisible;

    public interface OnDeleteListener {
        public void onDelete(int position);
    }

    /**
     * Must be set before any delete tap, as the click handler calls it without a null check.
     */
    private OnDeleteListener listener;

    public OpenTaskImgAdapter(Context context, List<UploadResInfo> resList) {
        this.context = context;
        this.resList = resList;
    }

    public UploadResInfo getResInfo(int position) {
        return resList.get(position);
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    public void setDeleteVisible(boolean visible) {
        this.deleteVisible = visible;
    }

    @Override
    public int getCount() {
        return resList == null ? 0 : resList.size();
    }

    @Override
    public Object getItem(int position) {
        return getResInfo(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_open_task_img_list, null);

            holder = new ViewHolder(convertView);
        } else {
            // The holder was stored as the tag by the ViewHolder constructor when the row was
            // first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        UploadResInfo resInfo = resList.get(position);

        // Loaded on every bind, recycled rows included, from the item's local file path.
        ImageUtils2.loadImage(parent.getContext(), holder.mImageView, resInfo.getFilePath());

        if (deleteVisible) {
            holder.mDeteleView.setVisibility(View.VISIBLE);
        } else {
            // GONE also frees the icon's space in the layout, unlike INVISIBLE.
            holder.mDeteleView.setVisibility(View.GONE);
        }

        // Replaced on each bind so the reported position matches the row's current item.
        holder.mDeteleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete(position);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.res_pic_image)
        ImageView mImageView;
        @Bind(R.id.res_pic_detele_img)
        ImageView mDeteleView;

        /**
         * Binding fills both fields through the generated ViewBinder, and the tag lets getView
         * reuse this holder.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

}
