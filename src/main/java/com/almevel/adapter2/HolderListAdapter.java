/*
 * Recycles holders: getView reuses the holder stored as the convertView's tag, or creates one when
 * no view is recycled, then binds the item at that position and returns the holder's view.
 */
package com.almevel.adapter2;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class HolderListAdapter<ITEMBEANTYPE> extends ListDataAdapter {

    public HolderListAdapter(List items) {
        super(items);
    }

    public abstract BaseViewHolder createHolder();


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null) {
            holder = createHolder();
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        holder.setItem(items.get(position), position);
        return holder.itemView;
    }
}
