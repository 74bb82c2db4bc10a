/*
 * Backs a sectioned list of people to pick from: teachers, then students, then parents, each
 * section led by a header row that shows the section's size. getCount, getItemViewType and getView
 * each work out the section boundaries from the three list sizes, so all three must agree on the
 * same position layout. Member rows take their checked state from the static maps on
 * ChoosingMemActivity and the current user from MyApplication. The current user's row, and in ADD
 * mode any already existing member's row, gets a hidden checkbox. updateData swaps all three lists
 * and asks the list view to redraw.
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

public class ContactsAdapter extends BaseAdapter {

    private List<TableUserInfo> teachers;
    private List<TableUserInfo> students;
    private List<TableUserInfo> parents;

    private Context context;

    public ContactsAdapter(Context context, List<TableUserInfo> teachers, List<TableUserInfo> students,
                           List<TableUserInfo> parents) {
        this.context = context;
        this.teachers = teachers;
        this.students = students;
        this.parents = parents;
    }

    /**
     * Replaces the lists by reference, then notifyDataSetChanged makes the list view ask again for
     * count, types and rows.
     */
    public void updateData(List<TableUserInfo> teachers, List<TableUserInfo> students, List<TableUserInfo> parents) {
        this.teachers = teachers;
        this.students = students;
        this.parents = parents;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // each section counts one header row plus its members
        int count = 0;
        // The teacher header is counted whenever the list is non-null, even when it is empty. This
        // matches getItemViewType, which treats position 0 as the teacher header. Students and
        // parents add rows only when non-empty. Example: 3 teachers, 0 students and 2 parents give
        // 4 + 0 + 3 = 7 rows.
        if (teachers != null) {
            //老师
            count = count + teachers.size() + 1;
        }
        if (students != null && students.size() > 0) {
            //学生
            count = count + students.size() + 1;
        }
        if (parents != null && parents.size() > 0) {
            //家长
            count = count + parents.size() + 1;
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
        // Three header kinds plus the member row, which is type 0, let the list view recycle
        // convertView within each kind.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // With T teachers and S students, the headers sit at 0, at T+1 (only when S > 0) and at T
        // + (S > 0 ? S+1 : 0) + 1. Example: T=3, S=2 puts the student header at 4 and the parent
        // header at 7. Every other position falls to the BaseAdapter default of 0, a member row.
        if (position == 0) {//老师名称
            return 2;
        } else if (students.size() > 0 && position == teachers.size() + 1) {//学生名称
            return 1;
        } else if (position == teachers.size() + (students.size() > 0 ? students.size() + 1 : 0) + 1) {//家长名称
            return 3;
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
            ((TextView) convertView.findViewById(R.id.group_name)).setText("学生(" + students.size() + ")");
        } else if (getItemViewType(position) == 2) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_res_unit_head_else_view, null);
            }
            ((TextView) convertView.findViewById(R.id.group_name)).setText("教师(" + teachers.size() + ")");
        } else if (getItemViewType(position) == 3) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_res_unit_head_else_view, null);
            }
            ((TextView) convertView.findViewById(R.id.group_name)).setText("家长(" + parents.size() + ")");
        } else {
            ContactViewHolder viewHolder;
            // A convertView that is a bare TextView is not a member layout, so a fresh member
            // layout is inflated instead of reading a tag it lacks.
            if (convertView == null || convertView instanceof TextView) {
                viewHolder = new ContactViewHolder();
                convertView = View.inflate(context, R.layout.item_add_school_contacts, null);
                viewHolder.avatarView = (HeadView) convertView.findViewById(R.id.item_iv_icon);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.item_tv_name);
                viewHolder.ownerView = (TextView) convertView.findViewById(R.id.tv_owner);
                viewHolder.checkBox = (AppCompatCheckBox) convertView.findViewById(R.id.check);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ContactViewHolder) convertView.getTag();
            }

            TableUserInfo bean = null;

            // Subtracts the headers and earlier sections to turn a position into a list index.
            // Example: T=3, S=2, P=2 gives teacher rows 1..3 at index 0..2, student rows 5..6 at
            // 0..1 and parent rows 8..9 at 8-3-3-2=0 and 1. With S=0, parent rows start at 5,
            // which fails the student test (5 < 5) and maps to 5-3-0-2=0.
            if (position < teachers.size() + 1) {//教师
                bean = teachers.get(position - 1);
            } else if (position < teachers.size() + students.size() + 2) {//学生
                bean = students.get(position - teachers.size() - 2);
            } else if (position < teachers.size() + students.size() + parents.size() + 3) {//家长
                bean = parents.get(position - teachers.size() - (students.size() > 0 ? students.size() + 1 : 0) - 2);
            }
            viewHolder.nameView.setText(bean.getRealName());
            viewHolder.avatarView.setUserInfo(bean.getUserNo(), bean.getRealName(), bean.getHead());

            // isCheck is reset from selectedMembers, keyed by userNo, on every bind. The map
            // therefore decides the state, and the bean flag only mirrors it.
            if (ChoosingMemActivity.selectedMembers.containsKey(bean.getUserNo())) {
                bean.isCheck = true;
            } else {
                bean.isCheck = false;
            }

            // The current user's row gets an owner label. INVISIBLE keeps the checkbox's space, so
            // the name stays aligned with other rows.
            if (bean.getUserNo().equals(MyApplication.getUser(context).getUserNo())) {
                viewHolder.ownerView.setText("(我)");
                viewHolder.checkBox.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.ownerView.setText("");
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                // In ADD mode, members already in existingMembers keep a hidden checkbox and so
                // cannot be picked again.
                if (ChoosingMemActivity.inType.equals("ADD")) {
                    if (ChoosingMemActivity.existingMembers.containsKey(bean.getUserNo())) {
                        viewHolder.checkBox.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // Runs for every member row, so a recycled view never shows the previous row's check.
            viewHolder.checkBox.setChecked(bean.isCheck);
        }
        return convertView;
    }

    /**
     * Cached in the view's tag so a recycled member row skips findViewById.
     */
    class ContactViewHolder {
        HeadView avatarView;
        TextView nameView;
        TextView ownerView;
        AppCompatCheckBox checkBox;
    }
}
