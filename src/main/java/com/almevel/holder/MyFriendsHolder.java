/*
 * Shows one friend as a list row with an avatar and real name. createView inflates item_my_friends
 * and binds the fields, so it must run before bindView. The stored constructor context is not used
 * for inflation.
 */
package com.almevel.holder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.MyApplication;
import com.almevel.adapter2.BaseViewHolder;
import com.almevel.entity.FriendsBean;
import com.almevel.views.HeadView;

public class MyFriendsHolder extends BaseViewHolder<FriendsBean> {
    @Bind(R.id.item_myfriends_icon)
    HeadView mItemMyfriendsIcon;
    @Bind(R.id.item_myfriends_name)
    TextView mItemMyfriendsName;
    @Bind(R.id.item_myfriends_container)
    RelativeLayout mItemMyfriendsContainer;

    private Context context;

    public MyFriendsHolder(Context context) {
        this.context = context;
    }

    @Override
    public View createView() {
        View inflate = View.inflate(MyApplication.getContext(), R.layout.item_my_friends, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void bindView(FriendsBean data, int position) {
        // The avatar gets the friend number, real name and head image together and chooses how to
        // render them.
        mItemMyfriendsIcon.setUserInfo(data.getFriendNo(), data.getRealName(), data.getHead());
        // Set after setUserInfo, so the 12 size applies on every bind.
        mItemMyfriendsIcon.setTextSize(12);
        mItemMyfriendsName.setText(data.getRealName());
    }

}
