package com.almevel.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.Hashtable;

public class VideoFrameLoader {
    /**
     * Holds the frame from the most recent extraction, or null if that extraction failed.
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
                Bitmap extracted = null;
                try {
                    // Network schemes go through the headers overload with an empty header map.
                    if (path.startsWith("http://") || path.startsWith("https://")
                            || path.startsWith("widevine://")) {
                        retr.setDataSource(path, new Hashtable<String, String>());
                    } else {
                        retr.setDataSource(path);
                    }
                    // A negative time lets the retriever return any representative frame.
                    extracted = retr.getFrameAtTime(-1);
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
                frame = extracted;
                final Bitmap loaded = extracted;
                if (frame == null) {
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onFrameLoaded(loaded);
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
