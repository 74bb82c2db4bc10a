/*
 * Backs a sectioned list with a teacher section and an admin section, each led by a header row. A
 * null teacher list drops the teacher section, and the admin header moves to position 0. Member
 * rows take their checked state from ChoosingMemActivity's static maps and mark the current user.
 * In ADD mode, members already in existingMembers get a hidden checkbox. getCount, getItemViewType
 * and getView must agree on the position layout worked out from the list sizes.
 */
package com.almevel.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.activity.ChoosingMemActivity;
import com.almevel.activity.MyApplication;
import com.almevel.entity.TableUserInfo;
import com.almevel.views.HeadView;

import java.util.List;

public class StaffContactsAdapter extends BaseAdapter {

    private List<TableUserInfo> teachers;
    private List<TableUserInfo> admins;
    private Context context;

    public StaffContactsAdapter(Context context, List<TableUserInfo> teachers, List<TableUserInfo> admins) {
        this.context = context;
        this.teachers = teachers;
        this.admins = admins;
    }

    /**
     * Replaces both lists by reference and asks the list view to redraw.
     */
    public void updateData(List<TableUserInfo> teachers, List<TableUserInfo> admins) {
        this.teachers = teachers;
        this.admins = admins;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A non-null teacher list always adds its header, even when empty; the admin section needs
        // a non-empty list. Example: 3 teachers and 2 admins give 4 + 3 = 7 rows; a null teacher
        // list with 2 admins gives 3.
        int count = 0;
        if (teachers != null) {
            count = count + teachers.size() + 1;
            if (admins != null && admins.size() > 0) {
                count = count + admins.size() + 1;
            }
        } else {
            if (admins != null && admins.size() > 0) {
                count = count + admins.size() + 1;
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two header kinds plus member rows (type 0), for recycling within each kind.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers sit at 0 and T+1 for T teachers; with no teacher list the admin header sits at 0.
        if (teachers == null) {
            return position == 0 ? 2 : super.getItemViewType(position);
        }
        if (position == 0) {
            return 1;
        } else if (position == teachers.size() + 1) {
            return 2;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 1) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_res_unit_head_else_view, null);
            }
            ((TextView) convertView.findViewById(R.id.group_name)).setText("教师");
        } else if (getItemViewType(position) == 2) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_res_unit_head_else_view, null);
            }
            ((TextView) convertView.findViewById(R.id.group_name)).setText("管理员");
        } else {
            StaffViewHolder viewHolder;
            // Recycling is by view type, so a non-null convertView here is a member layout
            // carrying a StaffViewHolder tag.
            if (convertView == null) {
                viewHolder = new StaffViewHolder();
                convertView = View.inflate(context, R.layout.item_add_school_contacts, null);
                viewHolder.avatarView = (HeadView) convertView.findViewById(R.id.item_iv_icon);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.item_tv_name);
                viewHolder.ownerView = (TextView) convertView.findViewById(R.id.tv_owner);
                viewHolder.checkBox = (AppCompatCheckBox) convertView.findViewById(R.id.check);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (StaffViewHolder) convertView.getTag();
            }

            TableUserInfo bean = null;

            // Turns a position into a list index. With no teacher list, admin row 1 is index 0.
            // With T=3, teacher rows 1..3 map to 0..2, and admin rows 5..6 map to 5-3-2=0 and 1.
            if (teachers == null) {//管理员
                bean = admins.get(position - 1);
            } else if (position < teachers.size() + 1) {//教师
                bean = teachers.get(position - 1);
            } else {//管理员
                bean = admins.get(position - teachers.size() - 2);
            }
            viewHolder.avatarView.setUserInfo(bean.getUserNo(), bean.getRealName(), bean.getHead());
            viewHolder.nameView.setText(bean.getRealName());

            // isCheck is reset from the selectedMembers map, keyed by userNo, on every bind. The
            // map decides the state and the bean only mirrors it.
            if (ChoosingMemActivity.selectedMembers.containsKey(bean.getUserNo())) {
                bean.isCheck = true;
            } else {
                bean.isCheck = false;
            }

            // The current user's row shows an owner label. INVISIBLE keeps the checkbox's space,
            // so rows stay aligned.
            if (bean.getUserNo().equals(MyApplication.getUser(context).getUserNo())) {
                viewHolder.ownerView.setText("(我)");
                viewHolder.checkBox.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.ownerView.setText("");
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                // In ADD mode, existing members keep a hidden checkbox so they cannot be picked
                // again.
                if (ChoosingMemActivity.inType.equals("ADD")) {
                    if (ChoosingMemActivity.existingMembers.containsKey(bean.getUserNo())) {
                        viewHolder.checkBox.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // Runs for every member row, so a recycled view never keeps another row's check.
            viewHolder.checkBox.setChecked(bean.isCheck);
        }
        return convertView;
    }

    class StaffViewHolder {
        HeadView avatarView;
        TextView nameView;
        TextView ownerView;
        AppCompatCheckBox checkBox;
    }
}
