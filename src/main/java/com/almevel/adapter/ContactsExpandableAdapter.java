/*
 * Builds an expandable contact picker: one group per school listing its classes, then a friends
 * group and a recent-contacts group when those lists are non-empty. Group names and child lists
 * live in parallel lists that reload rebuilds; reload must run after the source lists change, and
 * setFriends does this and refreshes. Contact rows bind a name, avatar and checkbox. Checkbox
 * state comes from ChoosingMemActivity's static selection map, and in "ADD" mode existing members
 * from ChatConfigForGroupActivity's static group detail are checked against. Tapping a pinned
 * school header opens an add-contacts activity, which requires the context to be a
 * ChoosingMemActivity.
 */
package com.almevel.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.activity.AddSchoolContactsActivity;
import com.almevel.activity.ChatConfigForGroupActivity;
import com.almevel.activity.ChoosingMemActivity;
import com.almevel.activity.MyApplication;
import com.almevel.entity.ClassesBean;
import com.almevel.entity.FriendsBean;
import com.almevel.entity.GroupDetail;
import com.almevel.entity.TableNickAndHead;
import com.almevel.entity.UserInfoBean;
import com.almevel.utils.ListUtils;
import com.almevel.views.HeadView;
import com.almevel.views.IphoneTreeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactsExpandableAdapter extends BaseExpandableListAdapter implements IphoneTreeView.HeaderAdapter {

    private Context context;
    private IphoneTreeView treeView;

    /**
     * groupNames and groupChildren are parallel: index i in both describes group i.
     */
    private List<String> groupNames;
    /**
     * A raw List, because the child lists hold different element types: classes, FriendsBean or
     * TableNickAndHead.
     */
    private List<List> groupChildren;
    private List<UserInfoBean> schools;
    private List<FriendsBean> friends;
    private List<TableNickAndHead> recentContacts;
    /**
     * Set only when the mode is "ADD", and read by bindContact in that mode.
     */
    private List<GroupDetail.MembersBean> members;

    private HashMap<Integer, Integer> positionCache = new HashMap<Integer, Integer>();

    public ContactsExpandableAdapter(Context context, IphoneTreeView treeView, List<UserInfoBean> schools, List<FriendsBean> friends, List<TableNickAndHead> recContacts) {
        this.context = context;
        this.treeView = treeView;
        this.schools = schools;
        this.friends = friends;
        this.recentContacts = recContacts;
        reload();
    }

    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // For a group with 4 children, child 3 gets state 2. A collapsed group row (childPosition
        // -1) gets 0, and anything else gets 1.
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
    public void onHeaderClicked(int groupPosition) { //点击班级组添加按钮
        // Only school headers act. Positions at or beyond the school count, meaning friends or
        // recent contacts, return without doing anything, as does a null or empty school list.
        if (schools == null || schools.size() == 0 || groupPosition >= schools.size()) return;
        Intent intent = new Intent(context, AddSchoolContactsActivity.class);
        intent.putExtra("schoolId", schools.get(groupPosition).getSchoolId());
        intent.putExtra("schoolName", schools.get(groupPosition).getSchoolName());
        ((ChoosingMemActivity)context).startActivityForResult(intent, 165);
    }

    @Override
    public void updateHeaderView(View header, int groupPosition,
                                 int childPosition, int alpha) {
        TextView groupName = header.findViewById(R.id.group_name);
        groupName.setText(groupNames.get(groupPosition));
    }

    public void setFriends(List<FriendsBean> friends) {
        this.friends = friends;
        reload();
        notifyDataSetChanged();
    }

    /**
     * Rebuilds both lists from scratch, so repeated calls never duplicate groups.
     */
    public void reload() {
        groupNames = new ArrayList<>();
        groupChildren = new ArrayList<>();
        if(!ListUtils.isEmpty(schools)) {
            for (UserInfoBean info : schools) {
                groupNames.add(info.getSchoolName());
                // The school's class list becomes that group's children, in its own order.
                groupChildren.add(info.getClasses());
            }
            // Both branches call buildGroups, so the friends and recent groups always come after
            // whatever schools there are.
            buildGroups();
        }else{
            buildGroups();
        }

        // inType must be non-null. In "ADD" mode, ChatConfigForGroupActivity.groupDetail must
        // already be set, or this line throws.
        if (ChoosingMemActivity.inType.equals("ADD")) {
            members = ChatConfigForGroupActivity.groupDetail.getMembers();
        }
    }

    /**
     * Appends a friends group only when friends is non-empty, and a recent group whenever
     * recentContacts is non-empty. For example, 2 schools, no friends and 5 recent contacts give
     * groups 0 and 1 for the schools and group 2 for recent contacts.
     */
    private void buildGroups() {
        if(!ListUtils.isEmpty(friends)) {
            groupNames.add("我的好友");
            groupChildren.add(friends);
            if(!ListUtils.isEmpty(recentContacts)){
                groupNames.add("最近联系人");
                groupChildren.add(recentContacts);
            }

        }else{
            if(!ListUtils.isEmpty(recentContacts)){
                groupNames.add("最近联系人");
                groupChildren.add(recentContacts);
            }
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child's type depends on the group: a class item, a FriendsBean or a
        // TableNickAndHead.
        return groupChildren.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean childIsExpanded, View convertView, ViewGroup parentView) {

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_choosing_contacts, null);
        }

        TextView name = convertView.findViewById(R.id.tv_name);
        HeadView headView = convertView.findViewById(R.id.item_myfriends_icon);
        AppCompatCheckBox cb = convertView.findViewById(R.id.cb_choice);

        // An index equal to the school count is the first group after the schools: friends if
        // there are any, otherwise recent contacts. A null schools list counts as none.
        int schoolCount = schools == null ? 0 : schools.size();
        if (groupPosition < schoolCount) {        //【班级组】

            // Class rows hide the avatar, and make the checkbox invisible while keeping its space,
            // so classes cannot be ticked here.
            name.setText(schools.get(groupPosition).getClasses().get(childPosition).getClassName());
            headView.setVisibility(View.GONE);
            cb.setVisibility(View.INVISIBLE);

        } else if (groupPosition == schoolCount) { //【好友组，无好友时为最近联系人】

            // Visibility is reset on each bind because a recycled view may come from a class row
            // that hid these views.
            headView.setVisibility(View.VISIBLE);
            cb.setVisibility(View.VISIBLE);

            // Mirrors buildGroups: with no friends, the group at the school count is the
            // recent-contacts group.
            if(ListUtils.isEmpty(this.friends)) { //好友数目为0，显示最近联系人

                if(!ListUtils.isEmpty(recentContacts)) {
                    TableNickAndHead recentBean = recentContacts.get(childPosition);
                    bindContact(name, headView, recentBean.getHeadUrl(), recentBean.getUserId(), recentBean.getNickName(), recentBean.isCheck, cb);
                }

            }else{                                //好友有数目
                FriendsBean bean = friends.get(childPosition);
                bindContact(name, headView, bean.getHead(), bean.getFriendNo(), bean.getRealName(), bean.isCheck, cb);
            }

        } else {

            // A group past the school count exists only when both friends and recent contacts are
            // present, so it is recent contacts.
            headView.setVisibility(View.VISIBLE);
            cb.setVisibility(View.VISIBLE);
            if(!ListUtils.isEmpty(recentContacts)) {
                TableNickAndHead recentBean = recentContacts.get(childPosition);
                bindContact(name, headView, recentBean.getHeadUrl(), recentBean.getUserId(), recentBean.getNickName(), recentBean.isCheck, cb);
            }
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of that group's child list.
        return ListUtils.size(groupChildren.get(groupPosition));
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Before reload has run, there are no groups: the count is 0 and the group is null.
        return groupNames != null ? groupNames.get(groupPosition) : null;
    }

    @Override
    public int getGroupCount() {
        return groupNames != null ? groupNames.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parentView) {
        if(convertView == null) {
            convertView = View.inflate(context, R.layout.list_res_unit_head_else_view, null);
        }
        TextView groupName = convertView.findViewById(R.id.group_name);

        groupName.setText(groupNames.get(groupPosition));
        if (!isExpanded) {
            // Any group drawn collapsed is expanded at once, so every group stays open.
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

    //判断是否是群成员
    private void bindContact(TextView name, HeadView headView, String headUrl, String StrId, String nickName, boolean checked, AppCompatCheckBox cb) {

        // Sets the name and avatar, then works out the checkbox state from the caller's flag, the
        // logged-in user and the static selection data, and applies it last.
        name.setText(nickName);
        headView.setUserInfo(StrId, nickName, headUrl);

        // The logged-in user's own row hides its checkbox and keeps the passed checked value.
        if (StrId.equals(MyApplication.getUser(context).getUserNo())) {
            cb.setVisibility(View.INVISIBLE);
        } else {
            if (ChoosingMemActivity.inType.equals("ADD")) {
                // Every member is visited. A matching member makes the box invisible; each
                // non-matching member sets checked from selectedMembers. With members [A, B] and
                // StrId A, the box is hidden at A, and then checked is read from the map at B. An
                // empty members list leaves the caller's flag unchanged.
                for (GroupDetail.MembersBean bean : members) {
                    if (bean.getMemberId().equals(StrId)) {
                        cb.setVisibility(View.INVISIBLE);
                    } else {
                        checked = ChoosingMemActivity.selectedMembers.containsKey(StrId);
                    }
                }
            } else {
                // Outside "ADD" mode, only the static selection map decides; the bean's own
                // isCheck is overridden.
                checked = ChoosingMemActivity.selectedMembers.containsKey(StrId);
            }
        }
        // Applied even when the box was made invisible. The caller sets it visible before each
        // call, so a recycled row does not stay hidden.
        cb.setChecked(checked);
    }

}
