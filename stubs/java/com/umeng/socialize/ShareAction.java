// Stand-in for Umeng share (com.umeng.socialize.ShareAction), which no registry here serves: the
// share board (a plain list dialog of the platforms and the app's buttons) and the share itself.
// There is no network and no platform app here: the content is sent nowhere, and a share to a
// platform reports success to its listener at once.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private final List<SHARE_MEDIA> displayList = new ArrayList<>();
    private final List<SnsPlatform> buttons = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList.clear();
        displayList.addAll(Arrays.asList(list));
        return this;
    }

    /** showWord names a string resource (the keyword is shown if there is none); icons are not drawn. */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        int id = activity.getResources().getIdentifier(showWord, "string", activity.getPackageName());
        buttons.add(new SnsPlatform(keyword, id != 0 ? activity.getString(id) : keyword));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback != null) callback.onResult(platform);
    }

    public void open(final ShareBoardConfig config) {
        final int platforms = displayList.size();
        String[] items = new String[platforms + buttons.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = i < platforms ? displayList.get(i).toString() : buttons.get(i - platforms).mShowWord;
        }
        new AlertDialog.Builder(activity)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (boardListener == null) return;
                        if (which < platforms) {
                            SHARE_MEDIA media = displayList.get(which);
                            boardListener.onclick(new SnsPlatform(media.name(), media.toString()), media);
                        } else {
                            boardListener.onclick(buttons.get(which - platforms), null);
                        }
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        config.onDismiss();
                    }
                })
                .show();
    }
}
