/*
 * Supplies GroupBean rows to HolderListAdapter; the createHolder override gives each new row a
 * GroupHolder built with this adapter's context.
 */
package com.almevel.adapter;

import android.content.Context;

import com.almevel.adapter2.BaseViewHolder;
import com.almevel.adapter2.HolderListAdapter;
import com.almevel.entity.GroupBean;
import com.almevel.holder.GroupHolder;

import java.util.List;

public class GroupAdapter extends HolderListAdapter<GroupBean> {

    private Context context;

    /**
     * The data list goes to the superclass; only the context is kept here, for building holders.
     */
    public GroupAdapter(List dataSet, Context context) {
        super(dataSet);
        this.context = context;
    }

    @Override
    public BaseViewHolder createHolder() {
        return new GroupHolder(context);
    }
}
