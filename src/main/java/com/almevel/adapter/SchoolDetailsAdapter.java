/*
 * Lists users by school, one row per UserInfoBean. Each row shows the school name and the name of
 * the first class in the user's class list, or 暂无信息 when that list is empty. Rows are inflated
 * from item_school_details only when none is offered for reuse, and the ViewHolder stored in the
 * row's tag keeps the two text views.
 */
package com.almevel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.entity.ClassesBean;
import com.almevel.entity.UserInfoBean;
import com.almevel.utils.ListUtils;

import java.util.List;

public class SchoolDetailsAdapter extends BaseAdapter {
    private Context context;
    private List<UserInfoBean> userList;

    public SchoolDetailsAdapter(Context context, List<UserInfoBean> userList) {
        this.context = context;
        this.userList = userList;
    }

    @Override
    public int getCount() {
        return userList == null ? 0 : userList.size();
    }

    @Override
    public Object getItem(int position) {
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_school_details, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserInfoBean userInfoBean = userList.get(position);
        holder.personSchoolName.setText(userInfoBean.getSchoolName());
        // Only the first class is shown, and ListUtils.isEmpty decides when the list counts as
        // empty. In that case the placeholder is written, so a recycled row does not keep an
        // earlier user's class name.
        if (!ListUtils.isEmpty(userInfoBean.getClasses())) {
            holder.personGrade.setText(userInfoBean.getClasses().get(0).getClassName());
        } else {
            holder.personGrade.setText("暂无信息");
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.person_school_name_tv)
        TextView personSchoolName;
        @Bind(R.id.person_grade_tv)
        TextView personGrade;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
