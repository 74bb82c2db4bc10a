// Stand-in for Umeng share (com.umeng.socialize.shareboard.ShareBoardConfig): settings of the share
// board, here only what happens when it closes.
package com.umeng.socialize.shareboard;

import android.widget.PopupWindow;

public class ShareBoardConfig {
    PopupWindow.OnDismissListener dismissListener;

    public ShareBoardConfig setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    /** Called by the share board when it closes. */
    public void onDismiss() {
        if (dismissListener != null) dismissListener.onDismiss();
    }
}
