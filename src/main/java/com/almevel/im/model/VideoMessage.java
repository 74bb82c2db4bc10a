package com.almevel.im.model;

import android.content.Context;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.su.zhaorui.R;
import com.almevel.im.ui.MessageAdapter;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMVideoElem;
import com.tencent.qcloud.timchat.MyApplication;

/**
 * 小视频消息，气泡里是可播放的视频
 */
public class VideoMessage extends ChatMessage {

    public VideoMessage(String videoPath) {
        message = new TIMMessage();
        TIMVideoElem elem = new TIMVideoElem();
        elem.setVideoPath(videoPath);
        message.addElement(elem);
    }

    public VideoMessage(TIMMessage message) {
        this.message = message;
    }

    @Override
    public void bindView(MessageAdapter.ViewHolder holder, Context context) {
        if (isBound(holder)) {
            return;
        }
        JZVideoPlayerStandard player = new JZVideoPlayerStandard(context);
        int width = context.getResources().getDisplayMetrics().widthPixels / 2;
        player.setLayoutParams(new RelativeLayout.LayoutParams(width, width * 3 / 4));
        player.setUp(((TIMVideoElem) message.getElement(0)).getVideoPath(), JZVideoPlayer.SCREEN_WINDOW_LIST, "");
        bindHeader(holder);
        getContentContainer(holder).addView(player);
        bindStatus(holder);
    }

    @Override
    public String getSummary() {
        return MyApplication.getContext().getString(R.string.summary_video);
    }

    @Override
    public void onSelected() {
    }
}
