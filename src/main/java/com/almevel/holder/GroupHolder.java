/*
 * Shows one group as a list row: its name, a member count, a type image and an avatar. createView
 * inflates item_group from the application context and binds the annotated fields, so bindView can
 * only run after it. The constructor stores a caller context, but inflation uses MyApplication's
 * context instead.
 */
package com.almevel.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.MyApplication;
import com.almevel.adapter2.BaseViewHolder;
import com.almevel.entity.GroupBean;
import com.almevel.views.GroupTypeImg;
import com.almevel.views.HeadView;

public class GroupHolder extends BaseViewHolder<GroupBean> {
    @Bind(R.id.g_img)
    GroupTypeImg gImg;
    @Bind(R.id.new_group_container)
    LinearLayout mNewGroupContainer;
    @Bind(R.id.item_group_icon)
    HeadView mItemGroupIcon;
    @Bind(R.id.item_group_name)
    TextView mItemGroupName;
    @Bind(R.id.item_group_nums)
    TextView mItemGroupNums;
    private Context context;

    public GroupHolder(Context context) {
        this.context = context;
    }

    @Override
    public View createView() {
        View inflate = View.inflate(MyApplication.getContext(), R.layout.item_group, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void bindView(GroupBean groupBean, int position) {
        mItemGroupName.setText(groupBean.getGroupName());
        // Builds the label from the member count followed by " 人", for example 12 becomes "12 人".
        mItemGroupNums.setText(groupBean.getMemberCount() + " 人");
        gImg.setType(groupBean.getGroupType());
        // The avatar view receives the group number, nickname and icon together and decides itself
        // how to render them.
        mItemGroupIcon.loadGroupAvatar(
                groupBean.getGroupNo(),
                groupBean.getGroupNickName(),
                groupBean.getGroupIcon());

        // Applied after loading the avatar, so every row gets a 12 text size regardless of what
        // the load set.
        mItemGroupIcon.setTextSize(12);
    }

}
