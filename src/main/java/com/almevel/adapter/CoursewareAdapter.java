/*
 * Backs a grid of courseware items in which the last two list entries are placeholder slots, so
 * the content count is the size minus two. It supports drag reordering through moveItem and the
 * drag flags, a selected position, and a delete mode in which content items show a cancel button.
 * A cancel tap removes its item after a 50 ms delay and ignores further taps until that removal
 * runs. Edits set static flags on PrepareLessonsDetailsActivity. getView inflates a fresh view on
 * every call and does not reuse convertView.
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
import com.almevel.entity.CoursewareBean;

import java.util.List;

public class CoursewareAdapter extends BaseAdapter {

    /**
     * -1 means nothing is selected; removeSelected needs a valid index here.
     */
    public int selectedPosition = -1;
    // 是否显示增加图标
    boolean showAddSlot = true;
    /**
     * The last two entries are slot placeholders, not content.
     */
    public List<CoursewareBean> items;
    private Context context;
    private boolean dragging = false;
    private boolean moved = false;
    private int dropPosition;
    private TextView nameView;
    private ImageView iconView;
    private ImageView cancelView;
    private ImageView addView;
    private TextView titleView;
    /**
     * Static, so it is shared by all instances. It is the size minus the two slots; for example, 5
     * entries give 3.
     */
    public static int contentCount = 0;
    /**
     * True between a cancel tap and its delayed removal; it blocks repeated taps.
     */
    private boolean removalPending = false;

    public CoursewareAdapter(Context context, List<CoursewareBean> items, TextView titleView) {
        this.context = context;
        this.items = items;
        // Assumes the two trailing slots are already in the list; a list with fewer than two
        // entries gives a negative count.
        contentCount = items.size() - 2;
        this.titleView = titleView;
    }

    public CoursewareBean getItemAt(int position) {
        // A null or empty list gives null; any other out-of-range index throws.
        return items == null || items.size() == 0 ? null : items.get(position);
    }

    public void removeSelected() {

        PrepareLessonsDetailsActivity.resourcesChanged = true;
        // Removes by index, so selectedPosition must be set first, as the cancel handler does.
        items.remove(selectedPosition);

        selectedPosition = -1;
        contentCount = items.size() - 2;
        notifyDataSetChanged();
    }

    public void moveItem(int oldIndex, int newIndex) {

        // Remembered so the next getView at this position can show the drop highlight.
        dropPosition = newIndex;

        CoursewareBean data = getItemAt(oldIndex);

        // Inserts before removing, then corrects for the shift. Forward: moving 1 to 3 in
        // [a,b,c,d,e] adds b at 4 and removes index 1, giving [a,c,d,b,e]. Backward: moving 3 to 1
        // adds d at 1 and removes index 4, giving [a,d,b,c,e].
        if (oldIndex < newIndex) {
            items.add(newIndex + 1, data);
            items.remove(oldIndex);

        } else {
            items.add(newIndex, data);
            items.remove(oldIndex + 1);
        }

        moved = true;
        PrepareLessonsDetailsActivity.resourcesChanged = true;
        notifyDataSetChanged();
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public void setSelectedPosition(int selectedPosition) {

        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }


    private boolean deleteMode = false;

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new view per call; the view fields below are overwritten each time, so they only refer
        // to the most recently built item.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_apps_item, null);

        nameView = view.findViewById(R.id.tvAppsName);
        cancelView = view.findViewById(R.id.ivCancel);
        addView = view.findViewById(R.id.apps_add_iv);
        ImageView addIcon = view.findViewById(R.id.apps_add_img_iv);
        iconView = view.findViewById(R.id.ivAppsIcon);

        CoursewareBean data = getItemAt(position);

        // The last two positions are slots, shown with a disabled, blank name and an outlined
        // background.
        if (position == items.size() - 1 || position == items.size() - 2) {

            nameView.setEnabled(false);
        }

        if (position == items.size() - 1 || position == items.size() - 2) {

            nameView.setText("");
            iconView.setBackgroundResource(R.drawable.shape_r4_stoke_black);

        } else {
            nameView.setText(data.getName() == null ? "" : data.getName()  );
        }

        // getCategory is read before the position checks, so the slot entries must also be
        // non-null.
        if (!TextUtils.isEmpty(data.getCategory())
                && position != items.size() - 1
                && position != items.size() - 2) {

            iconView.setImageResource(EClassResListAdapter.getFileIcon(data.getFileType()));
        }

        // Delete mode shows both slots and the cancel button. Otherwise, the slots are GONE and
        // the cancel button is hidden.
        if (deleteMode) {
            if (position == items.size() - 2) {
                view.setVisibility(View.VISIBLE);
                addView.setVisibility(View.VISIBLE);
            }
            if (position == items.size() - 1) {
                view.setVisibility(View.VISIBLE);
                addIcon.setVisibility(View.VISIBLE);
            }
            cancelView.setVisibility(View.VISIBLE);
        } else {

            if (position == items.size() - 2) {
                view.setVisibility(View.GONE);
                addView.setVisibility(View.GONE);
            }
            if (position == items.size() - 1) {

                view.setVisibility(View.GONE);
                addIcon.setVisibility(View.GONE);
            }
            cancelView.setVisibility(View.INVISIBLE);
        }

        // The drop highlight is shown once, only after dragging ends; clearing moved makes later
        // binds look normal.
        if (moved && position == dropPosition && !dragging) {
            nameView.setText("");
            nameView.setSelected(true);
            nameView.setEnabled(true);

            moved = false;
            cancelView.setVisibility(View.GONE);
        }

        // Slot positions never show a cancel button, in either mode.
        if (position == items.size() - 1 || position == items.size()-2) {
            cancelView.setVisibility(View.GONE);
        }

        // When showAddSlot is false, the last slot takes the selected look instead of staying
        // blank.
        if (!showAddSlot && position == items.size() - 1) {
            nameView.setText("");
            nameView.setSelected(true);
            nameView.setEnabled(true);
        }

        // 隐藏被选中item的文字
        if (selectedPosition == position) {
            nameView.setText("");
        }

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != items.size() - 1) {
                    // A size of 3 means one content item plus the two slots, so the last resource
                    // cannot be removed.
                    if (items.size() == 3) {
                        Toast.makeText(context, "至少保留一个资源", Toast.LENGTH_SHORT).show();
                    } else {
                        // Taps that arrive during the 50 ms window are dropped.
                        if (removalPending) {
                            return;
                        }
                        removalPending = true;
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                removalPending = false;
                                try {
                                    // Uses the position captured at bind time. Rebinding after the
                                    // removal gives the remaining views their new positions.
                                    setSelectedPosition(position);
                                    removeSelected();
                                    notifyDataSetChanged();
                                    // The title shows the remaining content count, which is the
                                    // size minus the two slots.
                                    titleView.setText("课件内容    " + (items.size() - 2));
                                    PrepareLessonsDetailsActivity.isLoading = true;
                                } catch (Exception ignored) {
                                }
                            }
                        }, 50);


                    }
                }
            }
        });

        return view;
    }

}
