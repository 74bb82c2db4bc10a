/*
 * Connects the five views of a group list item to the fields of a GroupHolder, and clears them
 * again.
 */
package com.almevel.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class GroupHolder$$ViewBinder<T extends com.almevel.holder.GroupHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each id is looked up with findRequiredView, which fails with the quoted field description if
     * the layout lacks it, then cast to the field type. This covers the custom GroupTypeImg and
     * HeadView as well as the plain layout and text views.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.g_img, "field 'gImg'");
        target.gImg = finder.castView(view, R.id.g_img, "field 'gImg'");
        view = finder.findRequiredView(source, R.id.new_group_container, "field 'mNewGroupContainer'");
        target.mNewGroupContainer = finder.castView(view, R.id.new_group_container, "field 'mNewGroupContainer'");
        view = finder.findRequiredView(source, R.id.item_group_icon, "field 'mItemGroupIcon'");
        target.mItemGroupIcon = finder.castView(view, R.id.item_group_icon, "field 'mItemGroupIcon'");
        view = finder.findRequiredView(source, R.id.item_group_name, "field 'mItemGroupName'");
        target.mItemGroupName = finder.castView(view, R.id.item_group_name, "field 'mItemGroupName'");
        view = finder.findRequiredView(source, R.id.item_group_nums, "field 'mItemGroupNums'");
        target.mItemGroupNums = finder.castView(view, R.id.item_group_nums, "field 'mItemGroupNums'");
    }

    /**
     * Nulls all five fields so the holder keeps no reference to the inflated views.
     */
    @Override
    public void unbind(T target) {
        target.gImg = null;
        target.mNewGroupContainer = null;
        target.mItemGroupIcon = null;
        target.mItemGroupName = null;
        target.mItemGroupNums = null;
    }
}
