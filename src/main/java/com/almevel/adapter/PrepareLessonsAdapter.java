/*
 * Shows a lesson's pages as a thumbnail grid whose final list entry is a trailing tile rather than
 * a page: it loads no image, never shows a delete icon and shows an add icon, or a check icon in
 * edit mode. Pages are reordered with moveItem and deleted through a row's delete icon, which
 * selects and removes that row 50 ms later. moveItem and removeSelected both set the static
 * resourcesChanged flag on PrepareLessonsDetailsActivity.
 */
package com.almevel.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.su.zhaorui.R;
import com.almevel.activity.PrepareLessonsDetailsActivity;
import com.almevel.entity.WK_MainModel;
import com.almevel.utils.ImageUtils2;

import java.io.File;
import java.util.List;

/**
 * 封面和缩略图的适配器
 */

public class PrepareLessonsAdapter extends BaseAdapter {

    /**
     * Static, so shared by every instance; set to size - 1 in the constructor and in
     * removeSelected, but left unchanged by moveItem.
     */
    public static int lastIndex = 0;
    public List<WK_MainModel> modelList;
    private Context context;
    /**
     * -1 means no row is selected; the row whose position matches has its name text cleared.
     */
    public int selectedPosition = -1;
    boolean showLastItem = true;
    /**
     * dragging, moved and moveTarget work together: moveItem records the target and sets moved,
     * and the next getView of that target while not dragging marks its name view selected and
     * clears moved.
     */
    private boolean dragging = false;
    private boolean moved = false;
    private int moveTarget;
    private ImageView dragImageView;
    private TextView nameView;
    private ImageView deleteView;
    private boolean editMode = false;
    private boolean removalPending = false;

    public PrepareLessonsAdapter(Context context, List<WK_MainModel> modelList) {
        this.context = context;
        this.modelList = modelList;
        // modelList must be non-null here; an empty list gives lastIndex -1.
        this.lastIndex = modelList.size() - 1;
    }

    /**
     * Returns null for a null or empty list; otherwise position must be within range.
     */
    public WK_MainModel getModel(int position) {
        if (modelList != null && modelList.size() != 0) {
            return modelList.get(position);
        } else {
            return null;
        }
    }

    /**
     * selectedPosition must be a valid index when this runs, since the element is removed by
     * index.
     */
    public void removeSelected() {
        PrepareLessonsDetailsActivity.resourcesChanged = true;
        modelList.remove(selectedPosition);
        selectedPosition = -1;
        lastIndex = modelList.size() - 1;
        notifyDataSetChanged();
    }


    /**
     * The item is inserted before its old copy is removed, which shifts one index by one. With
     * [A,B,C,D,E], start 1 and end 3: adding at 4 gives [A,B,C,D,B,E], and removing index 1 gives
     * [A,C,D,B,E]. With start 3 and end 1: adding at 1, then removing index 4, gives [A,D,B,C,E].
     */
    public void moveItem(int startPostion, int endPosition) {
        moveTarget = endPosition;
        WK_MainModel model = getModel(startPostion);
        com.almevel.utils.LogUtil.logDebug("startPostion=" + startPostion + ";endPosition=" + endPosition);
        if (startPostion < endPosition) {
            modelList.add(endPosition + 1, model);
            modelList.remove(startPostion);
        } else {

            modelList.add(endPosition, model);
            modelList.remove(startPostion + 1);
        }
        moved = true;
        PrepareLessonsDetailsActivity.resourcesChanged = true;
        notifyDataSetChanged();
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean edit) {
        this.editMode = edit;
    }


    @Override
    public int getCount() {
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and the view fields are overwritten each time, so
        // they refer to the most recently built row.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_wk_drag_item, null);

        dragImageView = view.findViewById(R.id.wk_drag_image);
        nameView = view.findViewById(R.id.tvAppsName);
        deleteView = view.findViewById(R.id.ivCancel);
        ImageView endIv = view.findViewById(R.id.wk_end_item_iv);
        WK_MainModel bean = getModel(position);

        nameView.setText("");

        if (position == modelList.size() - 1) {
            nameView.setEnabled(false);
        }

        // Real pages prefer the remote URL with a placeholder image and fall back to the local
        // file path, which must then be non-null.
        if (position != modelList.size() - 1) {
            if (!TextUtils.isEmpty(bean.getHttpUrl())) {
                ImageUtils2.loadImageWithPlaceholder(context, dragImageView, bean.getHttpUrl(), R.drawable.default_img);
            } else {
                ImageUtils2.loadFileImage(context, new File(bean.getFilePath()), dragImageView);
            }

        }

        // edit
        if (editMode) {
            // In edit mode the trailing tile shows a check icon and other rows show the delete
            // icon; outside edit mode the tile shows the add icon and delete icons stay invisible.
            if (position == modelList.size() - 1) {
                endIv.setVisibility(View.VISIBLE);
                endIv.setImageResource(R.drawable.index_icon_gouxuan);
                view.setBackgroundResource(R.drawable.shape_r4_stoke_black);
            }
            deleteView.setVisibility(View.VISIBLE);
        } else {
            if (position == modelList.size() - 1) {
                endIv.setVisibility(View.VISIBLE);
                endIv.setImageResource(R.drawable.add_img);
                view.setBackgroundResource(R.drawable.shape_r4_stoke_black);
            }
            deleteView.setVisibility(View.INVISIBLE);
        }
        // drag
        if (moved && position == moveTarget && !dragging) {
            nameView.setText("");
            nameView.setSelected(true);
            nameView.setEnabled(true);
            moved = false;
            deleteView.setVisibility(View.GONE);
        }
        // Runs after the edit and drag steps, so the trailing tile never ends up with a visible
        // delete icon.
        if (position == modelList.size() - 1) {
            deleteView.setVisibility(View.GONE);
        }
        if (showLastItem == false && position == modelList.size() - 1) {
            nameView.setText("");
            nameView.setSelected(true);
            nameView.setEnabled(true);
        }
        // click
        if (selectedPosition == position) {
            nameView.setText("");
        }

        // cancel
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two entries means one page plus the trailing tile, so at least one page is kept;
                // the toast says only one page is left and it cannot be deleted.
                if (modelList.size() <= 2) {
                    Toast.makeText(context, "场景仅剩一页，不可删除", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (position == modelList.size() - 1) {
                    return;
                }
                // After 50 ms the captured position is selected and then removed. isLoading is
                // raised on the activity. A second tap before then would reuse a stale position.
                if (removalPending) {
                    return;
                }
                removalPending = true;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        removalPending = false;
                        // On failure, such as a position no longer in range, the selection is
                        // reset and the grid is redrawn instead of the exception escaping.
                        try {
                            setSelectedPosition(position);
                            removeSelected();
                            notifyDataSetChanged();
                            PrepareLessonsDetailsActivity.isLoading = true;
                        } catch (Exception e) {
                            com.almevel.utils.LogUtil.logDebug("remove failed, position=" + position + ";" + e);
                            selectedPosition = -1;
                            notifyDataSetChanged();
                        }
                    }
                }, 50);
            }
        });
        return view;

    }
}
