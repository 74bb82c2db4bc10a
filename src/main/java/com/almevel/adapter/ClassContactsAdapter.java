/*
 * Lists user records as rows with an avatar, the real name and a marker on the row of the
 * logged-in user. setUsers swaps in a new list and refreshes the view.
 */
package com.almevel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.activity.MyApplication;
import com.almevel.entity.TableUserInfo;
import com.almevel.utils.ListUtils;
import com.almevel.views.HeadView;

import java.util.List;

public class ClassContactsAdapter extends BaseAdapter {

    private Context context;
    private List<TableUserInfo> users;

    public ClassContactsAdapter(Context context, List<TableUserInfo> users) {
        this.context = context;
        this.users = users;
    }

    public void setUsers(List<TableUserInfo> users) {
        this.users = users;
        // Without this notify, the list would keep drawing the old rows and count.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count comes from ListUtils.size of the current list.
        return ListUtils.size(users);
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ContactHolder holder;

        // The holder keeps the three child views, so recycled rows skip the findViewById calls.
        if (convertView == null) {
            holder = new ContactHolder();
            convertView = View.inflate(context, R.layout.item_class_contacts, null);
            holder.avatar = (HeadView) convertView.findViewById(R.id.item_iv_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_tv_name);
            holder.ownerView = (TextView) convertView.findViewById(R.id.item_tv_owner);
            convertView.setTag(holder);
        } else {
            holder = (ContactHolder) convertView.getTag();
        }

        TableUserInfo user = users.get(position);
        holder.nameView.setText(user.getRealName());
        // The avatar gets the user number, name and head value, and its text size is set to 12 on
        // each bind.
        holder.avatar.setUserInfo(user.getUserNo(), user.getRealName(), user.getHead());
        holder.avatar.setTextSize(12);
        // Compares each row's user number with the logged-in user's. getUserNo must be non-null
        // for every row. The else branch clears the marker, which a recycled row may still carry.
        if (user.getUserNo().equals(MyApplication.getUser(context).getUserNo())) {
            holder.ownerView.setText("(我)");
        } else {
            holder.ownerView.setText("");
        }

        return convertView;
    }

    class ContactHolder {
        HeadView avatar;
        TextView nameView;
        TextView ownerView;
    }
}
