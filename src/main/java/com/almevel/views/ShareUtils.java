/*
 * Static helpers that open the UMeng share board with QQ, QZone, WeChat and WeChat Moments, plus a
 * custom copy-link button. Each call builds its own ShareAction and board, and no state carries
 * between calls. The variants differ in what happens after a pick. shareWebPage only shares or
 * copies. shareWithRecord also reports each successful share through recordShare. shareAndFinish
 * additionally opens NewResActivity, broadcasts "wk_finish" and finishes the current activity on
 * every outcome, including closing the board without a pick.
 */
package com.almevel.views;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.su.zhaorui.R;
import com.almevel.activity.MyApplication;
import com.almevel.activity.NewResActivity;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResponseResult;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

public class ShareUtils {
    /**
     * Always uses the app icon as the share image. The board click callback reuses this same
     * configured shareAction, so all content set here goes with any platform picked.
     */
    public static void shareWebPage(final Activity activity, String title, String content, final String url) {
        UMImage image = new UMImage(activity, R.drawable.icon);

        ShareBoardConfig config = new ShareBoardConfig();
        ShareAction shareAction = new ShareAction(activity);
        shareAction.withText(content);
        shareAction.withTitle(title);
        shareAction.withTargetUrl(url);
        shareAction.withMedia(image);
        shareAction.setDisplayList(
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE,
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE)
        .addButton("umeng_sharebutton_copy", "copy_url", "icon_copy", "icon_copy")
        .setShareboardclickCallback(new ShareBoardlistener() {
                                        @Override
                                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                            // the custom copy button has no platform
                                            if (share_media == null){
                                                // The copy button puts the link URL on the clipboard
                                                // and shows a "copied" toast; nothing is shared.
                                                ClipboardManager c = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
                                                c.setText(url);
                                                Toast.makeText(activity, "复制成功", Toast.LENGTH_LONG).show();
                                            }else{
                                                // Sets the picked platform on the prepared action
                                                // and sends it. Success and cancel are ignored here.
                                                shareAction.setPlatform(share_media).setCallback(new UMShareListener() {
                                                    @Override
                                                    public void onResult(SHARE_MEDIA share_media) {

                                                    }

                                                    @Override
                                                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                                        // An error whose message contains "2008" gets a
                                                        // fixed "app not installed" toast; any other error
                                                        // shows its raw message.
                                                        if (throwable.getMessage().contains("2008")) {
                                                            Toast.makeText(activity, "没有安装此应用", Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            Toast.makeText(activity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                                                        }
                                                    }

                                                    @Override
                                                    public void onCancel(SHARE_MEDIA share_media) {

                                                    }
                                                }).share();
                                            }
                                        }
                                    });

        // Opens the board with a default config, with no dismiss handling.
        shareAction.open(config);

    }

    /**
     * Tells the server that the current user shared resource resId, as a "shared" point event. The
     * TreeMap keeps the keys in sorted order: resId, type, userId. Errors are not shown, so a
     * failed report passes silently. MyApplication.getUser must return a user, or getUid throws.
     */
    public static void recordShare(Context context, String resId) {
        Map<String, String> params = new TreeMap<>();
        params.put("userId", MyApplication.getUser(context).getUid());
        params.put("resId", resId);
        params.put("type", "shared");

        android.network.ResponseHandler handler = new android.network.ResponseHandler(context) {
            @Override
            protected void onBusinessSuccess(ResponseResult rr) {
                super.onBusinessSuccess(rr);
            }
        };
        handler.setShowError(false);
        ApiRequests.sendPointMsg(context, params, handler);
    }

    /**
     * The image is chosen from iconUrl. A value starting with "http" loads from the web; any other
     * non-empty value is a local file path; an empty value uses the resource defaultId. iconUrl
     * must not be null, since startsWith is called on it first.
     */
    public static void shareAndFinish(final Context context, String title, String content, String iconUrl, final String url
            , int defaultId, final String resId) {
        UMImage image;
        if (iconUrl.startsWith("http")){
            image = new UMImage(context, iconUrl);
        }else{
            if (!TextUtils.isEmpty(iconUrl)) {
                image = new UMImage(context, new File(iconUrl));
            }else{
                image = new UMImage(context, defaultId);
            }
        }

        ShareBoardConfig config = new ShareBoardConfig();
        // Closing the board without picking anything still leaves this screen. A pick leaves it
        // from its own callback instead, once the copy or the share is done.
        final boolean[] picked = {false};
        // The flag is a one-element array so the anonymous callbacks can change it. It lets this
        // listener tell a plain close apart from a close that follows a pick.
        config.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (picked[0]) {
                    return;
                }
                NewResActivity.start(context);
                // Each exit path runs the same three steps: open NewResActivity, broadcast
                // "wk_finish" so receivers of that action can react, and finish this activity. The
                // context must be an Activity for the final cast.
                context.sendBroadcast(new Intent("wk_finish"));
                ((Activity) context).finish();
            }
        });
        final ShareAction shareAction = new ShareAction((Activity) context);
        shareAction.withText(content);
        shareAction.withTitle(title);
        shareAction.withTargetUrl(url);
        shareAction.withMedia(image);
        shareAction.setDisplayList(
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE,
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE)
                .addButton("umeng_sharebutton_copy", "copy_url", "icon_copy", "icon_copy")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Set before any other work, so if the board's dismiss fires after this
                        // click, the dismiss listener returns early and the exit steps run only
                        // from this callback.
                        picked[0] = true;
                        // the custom copy button has no platform
                        if (share_media == null){
                            ClipboardManager c = (ClipboardManager) context.getSystemService(Activity.CLIPBOARD_SERVICE);
                            c.setText(url);
                            Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show();
                            // Copying leaves the screen at once, and no share is recorded.
                            NewResActivity.start(context);
                            context.sendBroadcast(new Intent("wk_finish"));
                            ((Activity) context).finish();
                        }else{
                            shareAction.setPlatform(share_media).setCallback(new UMShareListener() {
                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    // Only a successful share is recorded. Error and cancel below
                                    // still leave the screen, but without recording.
                                    ShareUtils.recordShare(context, resId);
                                    NewResActivity.start(context);
                                    context.sendBroadcast(new Intent("wk_finish"));
                                    ((Activity) context).finish();
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    if (throwable.getMessage().contains("2008")) {
                                        Toast.makeText(context, "没有安装此应用", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                    NewResActivity.start(context);
                                    context.sendBroadcast(new Intent("wk_finish"));
                                    ((Activity) context).finish();
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    NewResActivity.start(context);
                                    context.sendBroadcast(new Intent("wk_finish"));
                                    ((Activity) context).finish();
                                }
                            }).share();
                        }
                    }
                });

        shareAction.open(config);
    }

    /**
     * Same image choice and board as shareAndFinish, but the current screen stays open after every
     * outcome. The server record is made only after a successful platform share, not after a copy.
     */
    public static void shareWithRecord(final Context context, String title, String content, String iconUrl, final String url
            , int defaultId, final String resId) {
        UMImage image;
        if (iconUrl.startsWith("http")){
            image = new UMImage(context, iconUrl);
        }else{
            if (!TextUtils.isEmpty(iconUrl)) {
                image = new UMImage(context, new File(iconUrl));
            }else{
                image = new UMImage(context, defaultId);
            }
        }

        ShareBoardConfig config = new ShareBoardConfig();
        final ShareAction shareAction = new ShareAction((Activity) context);
        shareAction.withText(content);
        shareAction.withTitle(title);
        shareAction.withTargetUrl(url);
        shareAction.withMedia(image);
        shareAction.setDisplayList(
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE,
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE)
                .addButton("umeng_sharebutton_copy", "copy_url", "icon_copy", "icon_copy")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // the custom copy button has no platform
                        if (share_media == null){
                            // Copying the link is not recorded as a share.
                            ClipboardManager c = (ClipboardManager) context.getSystemService(Activity.CLIPBOARD_SERVICE);
                            c.setText(url);
                            Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show();
                        }else{
                            shareAction.setPlatform(share_media).setCallback(new UMShareListener() {
                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    ShareUtils.recordShare(context, resId);
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    if (throwable.getMessage().contains("2008")) {
                                        Toast.makeText(context, "没有安装此应用", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                }
                            }).share();
                        }
                    }
                });

        // Opens the board with a default config, so closing it without a pick does nothing
        // further.
        shareAction.open(config);
    }

}
