// Stand-in for Umeng share (com.umeng.socialize.media.UMImage): the picture attached to a share, from
// a drawable, a URL or a file. Nothing is uploaded, so it is not kept.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, File file) {
    }
}
