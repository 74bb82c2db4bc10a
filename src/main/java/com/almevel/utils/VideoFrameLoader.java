package com.almevel.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.Hashtable;

public class VideoFrameLoader {
    /**
     * Shared across calls and never reset, so a failed extraction hands back the previous call's
     * frame.
     */
    Bitmap frame = null;

    /**
     * extract a frame from a video file, this method extract async in a new thread
     *
     * @param path     video file path
     */
    public void extractFrameAsync(final Activity activity, final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                try {
                    // Network schemes go through the headers overload with an empty header map.
                    if (path.startsWith("http://") || path.startsWith("https://")
                            || path.startsWith("widevine://")) {
                        retr.setDataSource(path, new Hashtable<String, String>());
                    } else {
                        retr.setDataSource(path);
                    }
                    // A negative time lets the retriever return any representative frame.
                    frame = retr.getFrameAtTime(-1);
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                } finally {
                    try {
                        retr.release();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                if (frame == null) {
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onFrameLoaded(frame);
                    }
                });
            }
        }).start();
    }

    /**
     * callback after frame loaded, override it if need
     */
    protected void onFrameLoaded(Bitmap bmp) {

    }

}
