/*
 * Callback for a list item click, given the item's position and its view.
 */
package com.almevel.utils;

import android.view.View;

/**
 * 列表item点击监听
 *
 */
public interface OnItemClickListener {
    public void onItemClick(int position, View view);
}
