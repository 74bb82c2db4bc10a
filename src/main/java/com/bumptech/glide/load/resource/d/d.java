package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.j;

import java.io.OutputStream;

public class d implements com.bumptech.glide.load.e<a_2> {

    private final com.bumptech.glide.load.e<Bitmap> a;

    private final com.bumptech.glide.load.e<com.bumptech.glide.load.resource.c.b> b;

    private String c;

    public d(com.bumptech.glide.load.e<Bitmap> bitmapEncoder,
            com.bumptech.glide.load.e<com.bumptech.glide.load.resource.c.b> gifEncoder) {
        this.a = bitmapEncoder;
        this.b = gifEncoder;
    }

    // Encodes the bitmap when present, otherwise the GIF
    @Override
    public boolean a(j<a_2> data, OutputStream os) {
        // Only one branch runs: a present bitmap wins and the GIF is then ignored.
        a_2 wrapper = data.b();
        j<Bitmap> bitmapResource = wrapper.b();
        boolean success = false;
        if (bitmapResource != null) {
            success = a.a(bitmapResource, os);
        } else {
            success = b.a(wrapper.c(), os);
        }

        return success;
    }

    @Override
    public String a() {
        if (c == null) {
            // Joins both encoder ids on the first call and caches the result.
            c = a.a() + b.a();
        }

        return c;
    }
}
