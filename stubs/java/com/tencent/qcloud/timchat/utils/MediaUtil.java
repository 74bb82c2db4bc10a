// Stand-in for the Tencent IM chat kit's player (com.tencent.qcloud.timchat.utils.MediaUtil): plays
// one voice message at a time with MediaPlayer and tells its listener when playing stops.
package com.tencent.qcloud.timchat.utils;

import android.media.MediaPlayer;

import java.io.FileInputStream;

public class MediaUtil {
    public interface EventListener {
        void onStop();
    }

    private static final MediaUtil instance = new MediaUtil();
    private MediaPlayer player;
    private EventListener eventListener;

    public static MediaUtil getInstance() {
        return instance;
    }

    public void play(FileInputStream inputStream) throws Exception {
        stop();
        player = new MediaPlayer();
        player.setDataSource(inputStream.getFD());
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        player.prepare();
        player.start();
    }

    /** Replaces the listener of the message playing now. */
    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (eventListener != null) {
            eventListener.onStop();
            eventListener = null;
        }
    }
}
