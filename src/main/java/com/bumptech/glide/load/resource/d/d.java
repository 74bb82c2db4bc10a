package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper;

import java.io.OutputStream;

public class d implements com.bumptech.glide.load.ResourceEncoder<GifBitmapWrapper> {

    private final com.bumptech.glide.load.ResourceEncoder<Bitmap> a;

    private final com.bumptech.glide.load.ResourceEncoder<com.bumptech.glide.load.resource.gif.GifDrawable> b;

    private String c;

    public d(com.bumptech.glide.load.ResourceEncoder<Bitmap> bitmapEncoder,
            com.bumptech.glide.load.ResourceEncoder<com.bumptech.glide.load.resource.gif.GifDrawable> gifEncoder) {
        this.a = bitmapEncoder;
        this.b = gifEncoder;
    }

    // Encodes the bitmap when present, otherwise the GIF
    @Override
    public boolean encode(Resource<GifBitmapWrapper> data, OutputStream os) {
        // Only one branch runs: a present bitmap wins and the GIF is then ignored.
        GifBitmapWrapper wrapper = data.get();
        Resource<Bitmap> bitmapResource = wrapper.getBitmapResource();
        boolean success = false;
        if (bitmapResource != null) {
            success = a.encode(bitmapResource, os);
        } else {
            success = b.encode(wrapper.getGifResource(), os);
        }

        return success;
    }

    @Override
    public String getId() {
        if (c == null) {
            // Joins both encoder ids on the first call and caches the result.
            c = a.getId() + b.getId();
        }

        return c;
    }
}
