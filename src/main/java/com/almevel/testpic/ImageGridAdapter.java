/*
 * Grid adapter over a list of ImageData that draws each item as a thumbnail with a selection
 * checkbox, or as a camera tile for items flagged isCamare. Selection state lives in two places
 * that the checkbox handler updates together. Each image's select flag drives how its cell is
 * drawn. The public selectedImages list is what callers read as the result, and it is capped at
 * nine entries. An optional OnPhotoAddedListener is told about every checkbox tap.
 */
package com.almevel.testpic;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.su.zhaorui.R;
import com.almevel.acfragment.ImageSelectFragment1.OnPhotoAddedListener;
import com.almevel.entity.ImageData;
import com.almevel.utils.ImageUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    final String TAG = getClass().getSimpleName();
    /**
     * Public so the hosting activity can read and edit the selection directly; entries are added
     * and removed alongside each image's select flag.
     */
    public List<ImageData> selectedImages = new ArrayList<ImageData>();
    public int selectedIndex = 0;
    boolean showCheckBox = true;
    Activity activity;
    List<ImageData> imageList;
    private OnPhotoAddedListener selectListener;

    public ImageGridAdapter(Activity activity, List<ImageData> imageList, OnPhotoAddedListener selectListener) {
        this.activity = activity;
        this.imageList = imageList;
        this.selectListener = selectListener;
    }

    public ImageGridAdapter(Activity activity, List<ImageData> imageList, boolean showCheckBox) {
        // Delegates with a null listener, so grids built this way report no checkbox taps.
        this(activity, imageList, (OnPhotoAddedListener) null);
        this.showCheckBox = showCheckBox;
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        return imageList != null ? imageList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ImageData image = imageList.get(position);
        final ViewHolder clickHolder;
        // A new cell is inflated only when there is none to recycle, and its child views are
        // cached in the tag so reused cells skip findViewById.
        if (convertView == null) {
            clickHolder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.item_image_grid, null);
            clickHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
            clickHolder.checkBox = (ImageView) convertView.findViewById(R.id.isselected);
            clickHolder.titleView = (TextView) convertView.findViewById(R.id.item_image_grid_text);
            convertView.setTag(clickHolder);
        } else {
            clickHolder = (ViewHolder) convertView.getTag();
        }
        // Camera tiles get no checkbox and a centred icon instead of a loaded file.
        if (image.isCamare()) {
            clickHolder.checkBox.setVisibility(View.GONE);
            clickHolder.imageView.setImageResource(R.drawable.bk_camera);
            clickHolder.imageView.setScaleType(ImageView.ScaleType.CENTER);
            clickHolder.titleView.setBackgroundColor(convertView.getContext().getResources().getColor(R.color.black_12));
        } else {
            clickHolder.checkBox.setVisibility(View.VISIBLE);
            clickHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageUtils2.loadFileImage(convertView.getContext(), new File(image.getBigUri()), clickHolder.imageView);
            // This overrides the VISIBLE set above, hiding checkboxes when the adapter was built
            // with showCheckBox false.
            clickHolder.checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);

            if (image.isSelect()) {
                clickHolder.checkBox.setSelected(true);
                clickHolder.titleView.setBackgroundColor(convertView.getContext().getResources().getColor(R.color.black_54));
            } else {
                clickHolder.checkBox.setSelected(false);
                clickHolder.titleView.setBackgroundColor(convertView.getContext().getResources().getColor(R.color.black_12));
            }

            // A fresh listener is set on every bind because a recycled cell must act on the image
            // now at this position.
            clickHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped first and undone if the cap is hit. With nine already in
                    // selectedImages, tapping a tenth sets it true, sees size 9 >= 9, shows the
                    // toast and resets it to false.
                    image.setSelect(!image.isSelect());
                    if (image.isSelect()) {
                        if (selectedImages.size() >= 9) {
                            Toast.makeText(activity, "一次最多选择9张图片", Toast.LENGTH_LONG).show();
                            image.setSelect(false);
                            clickHolder.checkBox.setSelected(false);
                        } else {
                            clickHolder.checkBox.setSelected(true);
                            clickHolder.titleView.setBackgroundColor(v.getContext().getResources().getColor(R.color.black_54));
                            selectedImages.add(image);
                        }
                    } else {
                        if (!image.isSelect()) {
                            clickHolder.checkBox.setSelected(false);
                            clickHolder.titleView.setBackgroundColor(v.getContext().getResources().getColor(R.color.black_12));
                            selectedImages.remove(image);
                        }
                    }

                    // Called after every tap, including one rejected by the cap.
                    if (selectListener != null) {
                        selectListener.onPhotoAdded();
                    }
                }
            });

        }
        return convertView;
    }

    class ViewHolder {
        private ImageView imageView;
        private ImageView checkBox;
        private TextView titleView;
    }
}
