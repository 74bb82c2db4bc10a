/*
 * Callback for a long press on a list item, given its position and view.
 */
package com.almevel.utils;

import android.view.View;

/**
 * 列表item长按监听
 *
 */
public interface OnItemLongClickListener {
    public void onItemLongClick(int position, View view);
}
