/*
 * Lists recently added contacts, each row showing a name and a HeadView avatar built from the user
 * id, nickname and head URL. HolderListAdapter gets a MyHold from createHolder, which inflates its
 * row in createView and fills it in bindView. The friends field is the list given to the
 * superclass and is read to spot the last row.
 */
package com.almevel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.adapter2.BaseViewHolder;
import com.almevel.adapter2.HolderListAdapter;
import com.almevel.entity.TableNickAndHead;
import com.almevel.views.HeadView;

import java.util.List;

/**
 * 最近添加的联系人
 */
public class LatelyFriendAdapter extends HolderListAdapter<String> {

    private Context context;
    private List<TableNickAndHead> friends;

    public LatelyFriendAdapter(Context context, List lists) {
        super(lists);
        this.context = context;
        this.friends = lists;
    }

    class MyHold extends BaseViewHolder<TableNickAndHead> {

        @Bind(R.id.item_myfriends_name)
        TextView itemMyfriendsName;
        @Bind(R.id.item_myfriends_icon)
        HeadView itemMyfriendsIcon;
        @Bind(R.id.v_line)
        View mVLine;

        @Override
        public View createView() {
            View view = View.inflate(context, R.layout.item_friends, null);
            ButterKnife.bind(this, view);
            return view;
        }

        @Override
        public void bindView(TableNickAndHead item, int position) {
            // A null or empty nickname falls back to the user id.
            itemMyfriendsName.setText(TextUtils.isEmpty(item.getNickName()) ? item.getUserId() : item.getNickName());
            itemMyfriendsIcon.setUserInfo(item.getUserId(), item.getNickName(), item.getHeadUrl());
            itemMyfriendsIcon.setTextSize(10);

            // Only the last row hides its divider: with 3 friends, position 2 hides it, and the
            // else branch restores it on recycled rows.
            if (position == friends.size() - 1) {
                mVLine.setVisibility(View.GONE);
            } else {
                mVLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public BaseViewHolder createHolder() {
        return new MyHold();
    }
}
