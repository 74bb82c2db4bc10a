/*
 * Feeds an expandable list in which each group is a title from groups, and its children are the
 * String[] rows at the same index in children, each shown as a title and two values. Group and
 * child views are inflated anew on every call, with convertView ignored. Mode 2 swaps the two
 * value headings for scoring-rate labels.
 */
package com.almevel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.su.zhaorui.R;

import java.util.List;

/**
 * 分组统计的可展开列表适配器，自定义item
 */
public class ChildStatsExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * 上下文
     */
    Context context;
    /**
     * Group titles; entry i is shown above children.get(i), so children needs an entry for every
     * group or getChildrenCount fails.
     */
    List<String> groups;
    /**
     * 表格数据
     */
    List<List<String[]>> children;
    /**
     * 为2时子项显示得分率标题
     */
    Integer mode = null;

    public ChildStatsExpandableAdapter(Context context, Integer mode, List<String> groups, List<List<String[]>> children) {
        super();
        this.context = context;
        this.groups = groups;
        this.children = children;
        this.mode = mode;
    }

    /**
     * No backing objects or ids are exposed: views read the lists directly, so getChild and
     * getGroup return null and every id is 0.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // A new row is inflated on each call, so no view is reused between rows.
        View childView = View.inflate(context, R.layout.activity_single_topic_child, null);
        TextView tv_title = ((TextView) childView.findViewById(R.id.tv_title));
        TextView tv_00 = ((TextView) childView.findViewById(R.id.tv_00));
        TextView tv_01 = ((TextView) childView.findViewById(R.id.tv_01));
        TextView tv_10 = ((TextView) childView.findViewById(R.id.tv_10));
        TextView tv_11 = ((TextView) childView.findViewById(R.id.tv_11));
        // The row needs at least three elements: [0] for the title, [1] for tv_01 and [2] for
        // tv_11.
        String[] data = children.get(groupPosition).get(childPosition);
        tv_title.setText(data[0]);
        tv_01.setText(data[1]);
        tv_11.setText(data[2]);
        // mode must be non-null here, since comparing the Integer with 2 unboxes it; for any other
        // value tv_00 and tv_10 keep the layout's text.
        if (this.mode == 2) {
            tv_00.setText("我的得分率");
            tv_10.setText("班级得分率");
        }

        return childView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.activity_single_topic_group, null);
        TextView groupTitle = view.findViewById(R.id.group_name);
        groupTitle.setText(groups.get(groupPosition));
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
