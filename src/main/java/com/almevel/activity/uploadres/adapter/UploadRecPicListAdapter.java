/*
 * Supplies grid cells for picture entries. An entry whose path equals "RES_CAMARE" draws a camera
 * tile instead of a picture. Every other cell shows a checkbox icon and a border colour taken from
 * the entry's selection and the selectable flag, and loads an image from the file path or the
 * thumbnail path according to mode. setSelectable redraws all cells, and checkbox taps reach
 * PicSelectListener by position.
 */
package com.almevel.activity.uploadres.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.entity.UploadResInfo;
import com.almevel.utils.ImageUtils2;

import java.io.File;
import java.util.List;

public class UploadRecPicListAdapter extends BaseAdapter {
    private Context context;
    private List<UploadResInfo> items;
    /**
     * Only affects unselected cells: it chooses between the white unchecked box and no_selected.
     */
    private boolean selectable;
    // 33 loads the file itself, 34 loads its thumbnail
    private int mode = 33;
    /**
     * Null until setListener; picture cells drawn while it is null get no new checkbox handler.
     */
    @NonNull
    private PicSelectListener listener;

    public UploadRecPicListAdapter(Context context, List<UploadResInfo> items, boolean selectable, int mode) {
        this.context = context;
        this.items = items;
        this.selectable = selectable;
        this.mode = mode;
    }

    public void setListener(@NonNull PicSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getView indexes the list directly, so it relies on
        // positions staying below this count.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_upload_res_pic_list, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        UploadResInfo info = items.get(position);
        // Each entry needs a non-null file path, because equals is called on it. The camera tile
        // hides the checkbox and centres the camera drawable without scaling.
        if (info.getFilePath().equals("RES_CAMARE")) {
            viewHolder.upload_res_pic_selected_img.setVisibility(View.GONE);
            viewHolder.upload_res_pic_image.setImageResource(R.drawable.bk_camera);
            viewHolder.upload_res_pic_image.setScaleType(ImageView.ScaleType.CENTER);
            // The border is reset to the light colour because a recycled cell may still carry a
            // selected border.
            viewHolder.item_image_grid_text.setBackgroundColor(view.getContext().getResources().getColor(R.color.black_12));
        } else {
            // Everything the camera branch changed is restored here, because a recycled cell may
            // have shown the camera tile last.
            viewHolder.upload_res_pic_selected_img.setVisibility(View.VISIBLE);
            viewHolder.upload_res_pic_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Selected gives the checked box whatever selectable is. Unselected with selectable
            // true gives the white unchecked box; unselected with selectable false gives
            // no_selected.
            int resId = info.isSelected() ? R.drawable.icon_checkbox_checked : selectable ? R.drawable.icon_checkbox_unchecked_white :
                    R.drawable.icon_upload_res_doc_no_selected;
            // Selected cells get the darker border, all others the light one.
            int borderResId = info.isSelected() ? R.color.black_54 : R.color.black_12;
            viewHolder.item_image_grid_text.setBackgroundResource(borderResId);
            viewHolder.upload_res_pic_selected_img.setImageResource(resId);
            if (mode == 33) {
                ImageUtils2.loadFileImageThumbnail(context, new File(info.getFilePath()), viewHolder.upload_res_pic_image, 0.1f);
            } else if (mode == 34) {
                ImageUtils2.loadFileImageThumbnail(context, new File(info.getThumbnails()), viewHolder.upload_res_pic_image, 0.1f);
            }
            // The camera branch sets no handler. A recycled cell therefore keeps its old checkbox
            // handler there, but the checkbox is gone and cannot be tapped.
            if (listener != null) {
                viewHolder.upload_res_pic_selected_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onSelect(position);
                    }
                });
            }
        }
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.upload_res_pic_image)
        public ImageView upload_res_pic_image;

        @Bind(R.id.upload_res_pic_selected_img)
        public ImageView upload_res_pic_selected_img;

        @Bind(R.id.item_image_grid_text)
        public TextView item_image_grid_text;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the grid position of the cell whose checkbox was tapped.
     */
    public interface PicSelectListener {
        void onSelect(int i);
    }
}
