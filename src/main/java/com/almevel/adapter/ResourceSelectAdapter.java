/*
 * Shows the chosen learning resources as tiles with a file-type icon and a name, reorderable
 * through moveItem. Tapping a row's cancel icon removes that resource 50 ms later. The removal
 * drops its uid from TaskCreateActivity.selectedResources and
 * TeacherCreateOpenTaskActivity.categoryDataMap, updates the static totalCount and rewrites the
 * count text view passed to the constructor.
 */
package com.almevel.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.activity.TaskCreateActivity;
import com.almevel.activity.opentask.teacher.TeacherCreateOpenTaskActivity;
import com.almevel.entity.DataBean;

import java.util.List;

public class ResourceSelectAdapter extends BaseAdapter {
    /**
     * Static, so shared by every instance; set from the list size in the constructor when the list
     * is non-null, and again after each removeItem.
     */
    public static int totalCount = 0;


    public List<DataBean> dataList;
    private Context context;

    /**
     * These view fields are reassigned on each getView, except countView, which is kept from the
     * constructor for the count text.
     */
    private TextView nameView;
    private ImageView iconView;
    private TextView countView;
    private ImageView cancelView;
    private boolean dragging = false;
    private boolean moved = false;
    private int moveTarget;
    /**
     * When false, the last row has its name cleared and its name view marked selected and enabled.
     */
    boolean lastItemVisible = true;
    public int selectedPosition = -1;
    private boolean deleteVisible = false;

    public ResourceSelectAdapter(Context context, List<DataBean> uploadResInfos, TextView countTv) {
        this.context = context;
        this.dataList = uploadResInfos;
        if (uploadResInfos != null) {
            totalCount = uploadResInfos.size();
        }
        this.countView = countTv;
    }

    public DataBean getBean(int position) {
        if (dataList != null && dataList.size() != 0) {
            return dataList.get(position);
        } else {
            return null;
        }
    }

    /**
     * Inserts before removing. With [A,B,C], start 0 and end 2: adding at 3 gives [A,B,C,A], and
     * removing index 0 gives [B,C,A]. Moving back from 2 to 0 adds at 0 and removes index 3.
     */
    public void moveItem(int startPostion, int endPosition) {
        moveTarget = endPosition;
        DataBean bean = getBean(startPostion);
        if (startPostion < endPosition) {
            dataList.add(endPosition + 1, bean);
            dataList.remove(startPostion);
        } else {
            dataList.add(endPosition, bean);
            dataList.remove(startPostion + 1);
        }
        moved = true;
        notifyDataSetChanged();
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    /**
     * The uid is dropped from each activity collection only when that collection is non-null; then
     * the row is removed and totalCount recomputed. position must be valid.
     */
    public void removeItem(int position) {
        DataBean info = dataList.get(position);
        if (TaskCreateActivity.selectedResources != null) {
            TaskCreateActivity.selectedResources.remove(info.getUid());
        }
        if (TeacherCreateOpenTaskActivity.categoryDataMap != null) {
            TeacherCreateOpenTaskActivity.categoryDataMap.remove(info.getUid());
        }
        dataList.remove(position);
        totalCount = dataList.size();
        notifyDataSetChanged();
    }

    public void setDeleteVisible(boolean deleteVisible) {
        this.deleteVisible = deleteVisible;
    }


    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();

    }


    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_apps_item, null);
        nameView = view.findViewById(R.id.tvAppsName);
        cancelView = view.findViewById(R.id.ivCancel);
        iconView = view.findViewById(R.id.ivAppsIcon);

        // Kept final so the cancel handler can find this bean again with indexOf, rather than
        // relying on a position that may be out of date by then.
        final DataBean bean = getBean(position);

        nameView.setText(bean.getName() == null ? "" : bean.getName());
        // The icon is chosen by EClassResListAdapter.getFileIcon from the bean's file type.
        iconView.setImageResource(EClassResListAdapter.getFileIcon(bean.getFileType()));

        // The drag step below can still set the cancel icon to GONE on the moved row.
        if (deleteVisible) {
            cancelView.setVisibility(View.VISIBLE);
        } else {
            cancelView.setVisibility(View.INVISIBLE);
        }

        // drag
        if (moved && position == moveTarget && !dragging) {
            nameView.setText("");
            nameView.setSelected(true);
            nameView.setEnabled(true);
            moved = false;
            cancelView.setVisibility(View.GONE);
        }
        if (lastItemVisible == false && position == dataList.size() - 1) {
            nameView.setText("");
            nameView.setSelected(true);
            nameView.setEnabled(true);
        }
        // click
        if (selectedPosition == position) {
            nameView.setText("");
        }

        // cancel
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal runs 50 ms later on this thread's looper, using the current position of
                // the item bound to this row. The count text is then rebuilt from the new list size.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Any exception is caught and discarded without a log entry.
                        try {
                            int index = dataList.indexOf(bean);
                            if (index < 0) {
                                return;
                            }
                            removeItem(index);
                            notifyDataSetChanged();
                            countView.setText("已选取" + dataList.size() + "个学习资源");
                        } catch (Exception e) {

                        }
                    }
                }, 50);
            }
        });

        return view;
    }


}
