/*
 * Feeds an expandable list with a fixed set of date groups, each holding one child row that lays
 * out that group's image URLs as a grid of square thumbnails loaded with Glide. Group and child
 * views read the same group position from two parallel arrays, and the pinned-header callbacks
 * reuse those labels and the one-child count. Group views expand themselves when drawn, so every
 * grid is visible. Tapping a thumbnail builds an ImageData list for the whole group and opens a
 * preview dialog at the tapped index. The context must be an Activity, because the thumbnail size
 * is computed through casts to Activity.
 */
package com.almevel.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.entity.ImageData;
import com.almevel.utils.ToastUtils;
import com.almevel.views.ImagePreviewDialog;
import com.almevel.views.IphoneTreeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatImagesAdapter extends BaseExpandableListAdapter implements IphoneTreeView.HeaderAdapter {

    private Context context;
    private IphoneTreeView treeView;

    /**
     * One label per group; its length sets getGroupCount, and its order must match the rows of
     * imageUrls, because both are indexed by the same group position.
     */
    private String[] dateLabels = { "8月10日", "8月9日", "8月8日" };
    /**
     * Row i holds the URLs for group i. Rows may differ in length (3, 4 and 5 here), and each
     * whole row becomes one grid.
     */
    private String[][] imageUrls =  {
            {
                    "http://img1.imgtn.bdimg.com/it/u=379938209,2151832394&fm=21&gp=0.jpg",
                    "http://img5.imgtn.bdimg.com/it/u=3371955128,1487142859&fm=21&gp=0.jpg",
                    "http://img4.imgtn.bdimg.com/it/u=3713253999,2120535983&fm=21&gp=0.jpg"
                },
            {
                    "http://img1.imgtn.bdimg.com/it/u=379938209,2151832394&fm=21&gp=0.jpg",
                    "http://img5.imgtn.bdimg.com/it/u=3371955128,1487142859&fm=21&gp=0.jpg",
                    "http://img4.imgtn.bdimg.com/it/u=3713253999,2120535983&fm=21&gp=0.jpg",
                    "http://img3.imgtn.bdimg.com/it/u=515718728,1932037291&fm=21&gp=0.jpg",
            },
            {
                    "http://img1.imgtn.bdimg.com/it/u=379938209,2151832394&fm=21&gp=0.jpg",
                    "http://img5.imgtn.bdimg.com/it/u=3371955128,1487142859&fm=21&gp=0.jpg",
                    "http://img4.imgtn.bdimg.com/it/u=3713253999,2120535983&fm=21&gp=0.jpg",
                    "http://img3.imgtn.bdimg.com/it/u=515718728,1932037291&fm=21&gp=0.jpg",
                    "http://img4.imgtn.bdimg.com/it/u=1970526176,3661328244&fm=21&gp=0.jpg",
            }
    };

    private HashMap<Integer, Integer> positionCache = new HashMap<Integer, Integer>();

    public ChatImagesAdapter(Context context, IphoneTreeView treeView) {
        this.context = context;
        this.treeView = treeView;
    }

    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // With getChildrenCount fixed at 1, childCount - 1 is 0, so child 0 gets state 2. A group
        // row (childPosition -1) gets 0 only while collapsed. Every other case gets 1; the tree
        // view interprets the numbers.
        final int childCount = getChildrenCount(groupPosition);
        if (childPosition == childCount - 1) {
            return 2;
        } else if (childPosition == -1
                && !treeView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onHeaderClicked(int groupPosition) {
        // Only shows the group index as a toast.
        ToastUtils.show(groupPosition+"",context);
    }

    @Override
    public void updateHeaderView(View header, int groupPosition,
                                 int childPosition, int alpha) {
        // The pinned header shows the label of the group under it; childPosition and alpha are not
        // used.
        TextView groupName = header.findViewById(R.id.group_name);
        groupName.setText(dateLabels[groupPosition]);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return imageUrls[groupPosition][childPosition];
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Each group has one child, so this id is 0 for every child.
        return childPosition;
    }

    @Override
    public View getChildView(final int position, final int index, boolean childIsExpanded, View convertView, ViewGroup parentView) {

        // The holder caches the GridLayout, so a recycled row skips the lookup and only rebuilds
        // its thumbnails; position here is the group index.
        ImageRowHolder imageRowHolder;

        if (convertView == null) {
            imageRowHolder = new ImageRowHolder();
            convertView = View.inflate(context, R.layout.item_chatimages_child, null);
            imageRowHolder.imageGrid = (GridLayout) convertView.findViewById(R.id.gridlayout);
            convertView.setTag(imageRowHolder);
        } else {
            imageRowHolder = (ImageRowHolder) convertView.getTag();
        }

        // Called on every bind because a recycled row may still show another group's images.
        loadImages(imageRowHolder.imageGrid, position);

        return convertView;
    }

    /**
     * Fills the grid with one clickable, center-cropped ImageView per URL in the group, then
     * starts each Glide load after the view is added.
     */
    private void loadImages(GridLayout gridLayout, final int position) {

        // Without clearing, a recycled grid would keep the previous group's thumbnails and append
        // the new ones after them.
        gridLayout.removeAllViews();

        for (int i = 0; i < imageUrls[position].length; i++) {

            ImageView imageView = new ImageView(context);
            // Each side is (screen width - 16 x scaled density) / 3, so three thumbnails fit
            // across. For example, 1080 px at density 3 gives (1080 - 48) / 3 = 344 px square. The
            // Activity casts throw if the context is not an Activity.
            imageView.setLayoutParams(new ViewGroup.LayoutParams((int)((BaseViewActivity.getScreenWidth((Activity) context)- BaseViewActivity.getScaledDensity((Activity)context)*16)/3), (int)((BaseViewActivity.getScreenWidth((Activity) context)- BaseViewActivity.getScaledDensity((Activity)context)*16)/3)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(2, 2, 2, 2);

            // A final copy of the loop index lets the click listener open the preview at this
            // image.
            final int index = i;
            imageView.setClickable(true);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The whole group is rebuilt on each tap, so the preview can page through all
                    // of its images starting from the tapped one.
                    List<ImageData> imageDatas = new ArrayList<>();
                    for(int i=0; i < imageUrls[position].length; i++) {
                        ImageData imageData = new ImageData();
                        imageData.setUrl(imageUrls[position][i]);
                        imageDatas.add(imageData);
                    }

                    new ImagePreviewDialog(treeView.getContext(), true, false, imageDatas).show(index);
                }
            });
            gridLayout.addView(imageView);

            // DiskCacheStrategy.ALL lets Glide keep both the fetched data and the decoded result
            // on disk, so scrolling back does not refetch.
            Glide.with(context).load(imageUrls[position][i]).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }

    static class ImageRowHolder {
        GridLayout imageGrid;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child: the grid row that holds all of its images.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dateLabels[groupPosition];
    }

    @Override
    public int getGroupCount() {
        return dateLabels.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parentView) {
        if(convertView == null) {
            convertView = View.inflate(context, R.layout.item_chatimages_head, null);
        }
        TextView groupName = convertView.findViewById(R.id.group_name);

        groupName.setText(dateLabels[groupPosition]);
        // Any group drawn collapsed is expanded at once, so groups cannot stay collapsed.
        if (!isExpanded) {
            treeView.expandGroup(groupPosition);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Group ids equal positions, and the label array never changes, so the ids stay stable.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }
}
