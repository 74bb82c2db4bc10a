package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper;

import java.io.OutputStream;

public class GifBitmapWrapperResourceEncoder implements com.bumptech.glide.load.ResourceEncoder<GifBitmapWrapper> {

    private final com.bumptech.glide.load.ResourceEncoder<Bitmap> bitmapEncoder;

    private final com.bumptech.glide.load.ResourceEncoder<com.bumptech.glide.load.resource.gif.GifDrawable> gifEncoder;

    private String id;

    public GifBitmapWrapperResourceEncoder(com.bumptech.glide.load.ResourceEncoder<Bitmap> bitmapEncoder,
            com.bumptech.glide.load.ResourceEncoder<com.bumptech.glide.load.resource.gif.GifDrawable> gifEncoder) {
        this.bitmapEncoder = bitmapEncoder;
        this.gifEncoder = gifEncoder;
    }

    // Encodes the bitmap when present, otherwise the GIF
    @Override
    public boolean encode(Resource<GifBitmapWrapper> data, OutputStream os) {
        // Only one branch runs: a present bitmap wins and the GIF is then ignored.
        GifBitmapWrapper wrapper = data.get();
        Resource<Bitmap> bitmapResource = wrapper.getBitmapResource();
        boolean success = false;
        if (bitmapResource != null) {
            success = bitmapEncoder.encode(bitmapResource, os);
        } else {
            success = gifEncoder.encode(wrapper.getGifResource(), os);
        }

        return success;
    }

    @Override
    public String getId() {
        if (id == null) {
            // Joins both encoder ids on the first call and caches the result.
            id = bitmapEncoder.getId() + gifEncoder.getId();
        }

        return id;
    }
}
