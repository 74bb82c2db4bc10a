/*
 * Supplies FriendsBean rows to HolderListAdapter; createHolder gives each new row a
 * MyFriendsHolder built with this adapter's context.
 */
package com.almevel.adapter;

import android.content.Context;

import com.almevel.adapter2.BaseViewHolder;
import com.almevel.adapter2.HolderListAdapter;
import com.almevel.entity.FriendsBean;
import com.almevel.holder.MyFriendsHolder;

import java.util.List;

public class MyFriendsAdapter extends HolderListAdapter<FriendsBean> {

    private Context context;
    private List<FriendsBean> friends;

    /**
     * The same list object is passed to the superclass and stored in friends.
     */
    public MyFriendsAdapter(Context context, List<FriendsBean> dataSet) {
        super(dataSet);
        this.context = context;
        this.friends = dataSet;
    }

    @Override
    public BaseViewHolder createHolder() {
        return new MyFriendsHolder(context);
    }
}
