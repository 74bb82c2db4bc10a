package com.almevel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.entity.TableUserInfo;
import com.almevel.views.HeadView;

import java.util.List;

/**
 * 学校通讯录：老师标题和老师，然后学校管理员标题和管理员。位置0和teachers.size()+1是标题行。
 */
public class ContactsAdapter2 extends BaseAdapter {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_USER = 1;

    private Context context;
    private List<TableUserInfo> teachers;
    private List<TableUserInfo> admins;

    public ContactsAdapter2(Context context, List<TableUserInfo> teachers, List<TableUserInfo> admins) {
        this.context = context;
        this.teachers = teachers;
        this.admins = admins;
    }

    public void setUsers(List<TableUserInfo> teachers, List<TableUserInfo> admins) {
        this.teachers = teachers;
        this.admins = admins;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return teachers.size() + admins.size() + 2;
    }

    @Override
    public TableUserInfo getItem(int position) {
        if (getItemViewType(position) == TYPE_HEAD) return null;
        return position <= teachers.size() ? teachers.get(position - 1) : admins.get(position - teachers.size() - 2);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 || position == teachers.size() + 1 ? TYPE_HEAD : TYPE_USER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_HEAD) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_res_unit_head_else_view, null);
            }
            ((TextView) convertView.findViewById(R.id.group_name)).setText(position == 0
                    ? "教师(" + teachers.size() + ")" : "学校管理员(" + admins.size() + ")");
            return convertView;
        }
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_contacts2, null);
        }
        TableUserInfo user = getItem(position);
        ((TextView) convertView.findViewById(R.id.item_tv_name)).setText(user.getRealName());
        ((HeadView) convertView.findViewById(R.id.item_iv_icon)).setUserInfo(user.getUserNo(), user.getRealName(), user.getHead());
        return convertView;
    }
}
