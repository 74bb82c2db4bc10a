/*
 * Connects the icon, name and container views of a friend list item to the fields of a
 * MyFriendsHolder, and clears them again.
 */
package com.almevel.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class MyFriendsHolder$$ViewBinder<T extends com.almevel.holder.MyFriendsHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each id is looked up with findRequiredView, which fails with the quoted field description if
     * missing, then cast to the field type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_myfriends_icon, "field 'mItemMyfriendsIcon'");
        target.mItemMyfriendsIcon = finder.castView(view, R.id.item_myfriends_icon, "field 'mItemMyfriendsIcon'");
        view = finder.findRequiredView(source, R.id.item_myfriends_name, "field 'mItemMyfriendsName'");
        target.mItemMyfriendsName = finder.castView(view, R.id.item_myfriends_name, "field 'mItemMyfriendsName'");
        view = finder.findRequiredView(source, R.id.item_myfriends_container, "field 'mItemMyfriendsContainer'");
        target.mItemMyfriendsContainer = finder.castView(view, R.id.item_myfriends_container, "field 'mItemMyfriendsContainer'");
    }

    /**
     * Nulls the three fields so the holder releases the views.
     */
    @Override
    public void unbind(T target) {
        target.mItemMyfriendsIcon = null;
        target.mItemMyfriendsName = null;
        target.mItemMyfriendsContainer = null;
    }
}
