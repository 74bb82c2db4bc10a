package com.almevel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.entity.ClassGroupBean;
import com.almevel.utils.ListUtils;
import com.almevel.views.HeadView;

import java.util.List;

/**
 * 班级通讯录的分组（学生看到的）：分组行是“(科目) 组名 (n人)”，子行是组员
 */
public class ClassContactsGroupStuAdapter extends BaseExpandableListAdapter {

    protected Context context;
    protected List<ClassGroupBean> groups;

    public ClassContactsGroupStuAdapter(Context context, List<ClassGroupBean> groups) {
        this.context = context;
        this.groups = groups;
    }

    /** 分组行的文字 */
    protected String groupTitle(ClassGroupBean group) {
        return String.format("(%s) %s (%s人)", group.getSubjectName(), group.getGroupName(), ListUtils.sizeOf(group.getMembers()));
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ListUtils.sizeOf(groups.get(groupPosition).getMembers());
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getMembers().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_classcontacts_group_head, null);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(groupTitle(groups.get(groupPosition)));
        ((ImageView) convertView.findViewById(R.id.groupIndicator_iv)).setImageResource(isExpanded ? R.drawable.icon_group_top : R.drawable.icon_group_bottom);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_contacts2, null);
        }
        ClassGroupBean.MembersBean member = groups.get(groupPosition).getMembers().get(childPosition);
        ((TextView) convertView.findViewById(R.id.item_tv_name)).setText(member.getPersonName());
        ((HeadView) convertView.findViewById(R.id.item_iv_icon)).setUserInfo(member.getUserNo(), member.getPersonName(), member.getUserHead());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
