/*
 * Drives a two-level checklist of groups and their members. Ticking a group row's checkbox sets or
 * clears all of that group's members, and each member row has its own checkbox. The checked flags
 * live on the ClassGroupBean and MembersBean objects in the groups list, so the caller's list is
 * changed in place. Every change goes through notifyDataSetChanged, which redraws the rows and
 * writes the number of checked members into countView.
 */
package com.almevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.entity.ClassGroupBean;
import com.almevel.utils.ListUtils;
import com.almevel.views.HeadView;

import java.util.List;

public class ClassGroupChooseAdapter extends BaseExpandableListAdapter {
    Context context;
    List<ClassGroupBean> groups;
    /**
     * Receives the checked-member total on every notifyDataSetChanged call, including the first
     * refresh, so it must not be null.
     */
    TextView countView;

    public ClassGroupChooseAdapter(Context context, List<ClassGroupBean> groups, TextView countView) {
        this.groups = groups;
        this.context = context;
        this.countView = countView;
    }

    /**
     * * 分组选中状态改变
     *
     * @param groupPosition
     * @param isSelected
     */
    private void setGroupChecked(int groupPosition, boolean isSelected) {
        // Copies the group's flag to each of its members and then refreshes, so the rows and the
        // count follow. For example, ticking a group of 5 members that had none checked raises the
        // shown count by 5.
        groups.get(groupPosition).setChecked(isSelected);
        for (int i = 0; i < ListUtils.sizeOf(groups.get(groupPosition).getMembers()); i++) {
            groups.get(groupPosition).getMembers().get(i).setChecked(isSelected);
        }
        notifyDataSetChanged();
    }

    /**
     * * 列表子项选中状态改变
     *
     * @param groupPosition
     * @param childPosition
     * @param isSelected
     */
    public void setMemberChecked(int groupPosition, int childPosition, boolean isSelected) {
        // Unchecking any member also clears its group's flag. Checking a member leaves the group
        // flag as it was, even when that member completes the group.
        if (!isSelected) {
            groups.get(groupPosition).setChecked(false);
        }
        groups.get(groupPosition).getMembers().get(childPosition).setChecked(isSelected);
        notifyDataSetChanged();
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its holder is stored as the tag. A recycled row takes its
        // holder back from that tag and has every field rewritten from the bean.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classcontacts_group_child_choose, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ClassGroupBean.MembersBean bean = groups.get(groupPosition).getMembers().get(childPosition);
        holder.checkbox.setChecked(bean.isChecked());
        holder.itemTvName.setText(bean.getPersonName());
        holder.itemIvIcon.setUserInfo(bean.getUserNo(), bean.getPersonName(), bean.getUserHead());

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ListUtils.sizeOf(groups.get(groupPosition).getMembers());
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_classcontacts_group_head_choose, null);
        }
        TextView itemTvName = convertView.findViewById(R.id.name);
        View v_line = convertView.findViewById(R.id.v_line);
        ImageView itemIvStatus = convertView.findViewById(R.id.groupIndicator_iv);
        CheckBox checkbox = convertView.findViewById(R.id.checkbox);
        // Assumes the parent is an ExpandableListView. The arrow shows icon_group_top while the
        // group is expanded and icon_group_bottom while it is collapsed.
        itemIvStatus.setImageResource(((ExpandableListView) parent).isGroupExpanded(groupPosition) ? R.drawable.icon_group_top : R.drawable.icon_group_bottom);
        checkbox.setChecked(groups.get(groupPosition).isChecked());
        // The listener is replaced on every bind. On a recycled row, the setChecked call above
        // still fires the listener from the row's previous binding. The isPressed check passes
        // only for a user touch, so that programmatic change does not rewrite another group's
        // members.
        checkbox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    setGroupChecked(groupPosition, isChecked);
                }
            }
        });
        // The divider is hidden only under the last group while that group is collapsed. With 4
        // groups, position 3 collapsed gives GONE, and any other case gives VISIBLE.
        if (groupPosition == ListUtils.sizeOf(groups) - 1 && !((ExpandableListView) parent).isGroupExpanded(groupPosition)) {
            v_line.setVisibility(View.GONE);
        } else {
            v_line.setVisibility(View.VISIBLE);
        }
        // Shows the subject in parentheses, then the group name, then the member count, for
        // example "(Math) A (5人)".
        itemTvName.setText(String.format("(%s) %s (%s人)", groups.get(groupPosition).getSubjectName(), groups.get(groupPosition).getGroupName(), ListUtils.sizeOf(groups.get(groupPosition).getMembers())));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        // Counts checked members across all groups, not checked groups. With groups of 3 and 2
        // members having 1 and 2 checked, countView shows "3".
        int count = 0;
        for (int i = 0; i < ListUtils.sizeOf(groups); i++) {
            for (int j = 0; j < ListUtils.sizeOf(groups.get(i).getMembers()); j++) {
                if (groups.get(i).getMembers().get(j).isChecked()) {
                    count++;
                }
            }
        }
        countView.setText("" + count);
    }


    static class ViewHolder {
        @Bind(R.id.item_iv_icon)
        HeadView itemIvIcon;
        @Bind(R.id.item_tv_name)
        TextView itemTvName;
        @Bind(R.id.checkbox)
        CheckBox checkbox;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
