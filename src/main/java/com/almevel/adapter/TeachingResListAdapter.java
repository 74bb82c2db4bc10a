/*
 * Shows teaching resources as an expandable list, with one group per ResourseInfo category and one
 * child row per DataBean in that category's data list. It also serves as the IphoneTreeView header
 * adapter: the tree view asks getHeaderState how to draw its floating group header, and
 * updateHeaderView puts the current category name into it. getGroupView reopens any collapsed
 * group each time it is drawn, so groups stay expanded. Child rows reuse their ViewHolder through
 * the view tag.
 */
package com.almevel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.acfragment.TeachingFragment1;
import com.almevel.entity.DataBean;
import com.almevel.entity.ResourseInfo;
import com.almevel.utils.DateUtils;
import com.almevel.views.IphoneTreeView;

import java.util.ArrayList;
import java.util.HashMap;

public class TeachingResListAdapter extends BaseExpandableListAdapter implements IphoneTreeView.HeaderAdapter {

    private ArrayList<ResourseInfo> resourceList;
    private IphoneTreeView treeView;
    private Context context;
    private HashMap<Integer, Integer> positionMap = new HashMap<>();

    private TeachingFragment1 fragment;


    public TeachingResListAdapter(Context mContext, IphoneTreeView treeView, ArrayList<ResourseInfo> resourseList, TeachingFragment1 fragment) {
        super();
        this.resourceList = resourseList;
        context = mContext;
        this.treeView = treeView;
        this.fragment = fragment;
    }


    //监听头部悬浮视图转变为正常视图时的位置
    @Override
    public int getHeaderState(int groupPosition, final int childPosition) {

        // Worked cases: with 3 children, childPosition 2 returns 2 (pushed up); childPosition -1
        // on a collapsed group returns 0; anything else returns 1. For an empty group, childCount
        // is 0, so childPosition -1 matches the first test and returns 2 even when the group is
        // collapsed.
        final int childCount = getChildrenCount(groupPosition);
        if (childPosition == childCount - 1) {
            // header pushed up
            return 2;
        } else if (childPosition == -1
                && !treeView.isGroupExpanded(groupPosition)) {
            // header gone
            return 0;
        } else {
            // header visible
            return 1;
        }
    }

    @Override
    public void onHeaderClicked(int groupPosition) {

    }


    //更新悬浮头部视图
    @Override
    public void updateHeaderView(View headerView, int groupPosition, int childPosition, int alpha) {
        // groupPosition -1 means there is no current group, and the header text is left as it is.
        if (groupPosition != -1) {
            ((TextView) headerView.findViewById(R.id.group_name))
                    .setText(resourceList.get(groupPosition).getCategoryName());
        }
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child object is the resource's name string, not its DataBean.
        return resourceList.get(groupPosition).getData().get(childPosition).getName();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, final ViewGroup parent) {
        // A new row is inflated once and its holder stored as the tag; recycled rows read the
        // holder back instead of binding again.
        ViewHolder hold = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_res_list, null);
            hold = new ViewHolder(convertView);
            convertView.setTag(hold);
        } else {
            hold = (ViewHolder) convertView.getTag();
        }
        final ResourseInfo info = resourceList.get(groupPosition);
        final DataBean bean = info.getData().get(childPosition);
        // Exercise rows hide the file details block and show only xiti_text, so their title, type,
        // time and size views are not refreshed.
        if (ResourseInfo.EXERCISE.equals(bean.getCategory())) {
            hold.rel.setVisibility(View.GONE);
            hold.xiti_text.setVisibility(View.VISIBLE);
        } else {
            hold.rel.setVisibility(View.VISIBLE);
            hold.xiti_text.setVisibility(View.GONE);
            hold.titleText.setText(bean.getName());
            hold.type.setText(bean.getFileTypeName());
            // The icon comes from EClassResListAdapter.getFileIcon for this child's file type.
            // setCompoundDrawables draws with the drawable's existing bounds, so setBounds must
            // run first or the icon will not appear at its size.
            Drawable smallGoods = context.getResources().getDrawable(
                    EClassResListAdapter.getFileIcon(resourceList.get(groupPosition).getData().get(childPosition)
                            .getFileType()));
            smallGoods.setBounds(0, 0, smallGoods.getMinimumWidth(),
                    smallGoods.getMinimumHeight());
            hold.type.setCompoundDrawables(smallGoods, null, null, null);
            String time = bean.getUploadTime();
            // A non-empty upload time is reformatted from "yyyy-MM-dd HH:mm:ss" to "MM-dd HH:mm",
            // which drops the year and the seconds. An empty or null time writes "" so a recycled
            // row does not keep the previous text.
            if (!TextUtils.isEmpty(time)) {
                time = DateUtils.convertFormat("yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm", time);
                hold.time.setText(time);
            } else {
                hold.time.setText("");
            }
            hold.size.setText(bean.getFileSizeString());
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 for a null or empty resource list, for groupPosition -1 (the header's "no
        // group" value), and for a group whose data list is null or empty.
        if (resourceList == null || resourceList.size() == 0 || groupPosition == -1) {
            return 0;
        } else {
            if (resourceList.get(groupPosition).getData() == null || resourceList.get(groupPosition).getData().size() == 0) {
                return 0;
            } else {
                return resourceList.get(groupPosition).getData().size();
            }
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return resourceList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return resourceList == null ? 0 : resourceList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_res_unit_head_view, null);
        }
        ((TextView) convertView.findViewById(R.id.group_name)).setText(resourceList.get(
                groupPosition).getCategoryName());
        // Expanding from inside getGroupView forces every group open whenever it is drawn.
        if (!isExpanded) {
            treeView.expandGroup(groupPosition);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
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

    /**
     * These fields are filled by the generated ViewBinder when the constructor calls
     * ButterKnife.bind.
     */
    static class ViewHolder {
        @Bind(R.id.title_text)
        TextView titleText;
        @Bind(R.id.type)
        TextView type;
        @Bind(R.id.size)
        TextView size;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.menu)
        ImageView menu;
        @Bind(R.id.rel)
        RelativeLayout rel;
        @Bind(R.id.xiti_text)
        TextView xiti_text;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
