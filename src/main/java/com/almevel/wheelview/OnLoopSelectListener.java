package com.almevel.wheelview;

/**
 * 滚轮选中回调，index 从 0 开始
 */
public interface OnLoopSelectListener {
    void onSelect(int index);
}
