package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.j;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

public class c implements com.bumptech.glide.load.d<com.bumptech.glide.load.b.g, com.bumptech.glide.load.resource.d.a_2> {

    private static final b a = new b();

    private static final a_2 b = new a_2();

    private final com.bumptech.glide.load.d<com.bumptech.glide.load.b.g, Bitmap> c;

    private final com.bumptech.glide.load.d<InputStream, com.bumptech.glide.load.resource.c.b> d;

    private final com.bumptech.glide.load.engine.a.c e;

    private final b f;

    private final a_2 g;

    private String h;

    public c(com.bumptech.glide.load.d<com.bumptech.glide.load.b.g, Bitmap> bitmapDecoder,
            com.bumptech.glide.load.d<InputStream, com.bumptech.glide.load.resource.c.b> gifDecoder,
            com.bumptech.glide.load.engine.a.c bitmapPool) {

        this(bitmapDecoder, gifDecoder, bitmapPool, a, b);
    }

    c(com.bumptech.glide.load.d<com.bumptech.glide.load.b.g, Bitmap> bitmapDecoder,
            com.bumptech.glide.load.d<InputStream, com.bumptech.glide.load.resource.c.b> gifDecoder,
            com.bumptech.glide.load.engine.a.c bitmapPool, b parser,
            a_2 streamProvider) {

        this.c = bitmapDecoder;
        this.d = gifDecoder;
        this.e = bitmapPool;
        this.f = parser;
        this.g = streamProvider;
    }

    // Sources with a stream are sniffed for their image type, others are decoded as bitmaps
    private com.bumptech.glide.load.resource.d.a_2 a(com.bumptech.glide.load.b.g source, int width, int height,
            byte[] bytes) throws IOException {
        com.bumptech.glide.load.resource.d.a_2 result;
        if (source.a() != null) {
            result = b(source, width, height, bytes);
        } else {
            result = b(source, width, height);
        }
        return result;
    }

    // A GIF with a single frame is returned as a plain bitmap of that frame
    private com.bumptech.glide.load.resource.d.a_2 a(InputStream is, int width, int height) throws IOException {
        com.bumptech.glide.load.resource.d.a_2 result = null;
        // A null result here makes the caller fall back to bitmap decoding.
        j<com.bumptech.glide.load.resource.c.b> gifResource = d.a(is, width, height);
        if (gifResource != null) {
            com.bumptech.glide.load.resource.c.b drawable = gifResource.b();
            // The GIF resource is kept only when e() is above 1; otherwise drawable.b() becomes a
            // bitmap resource backed by pool e.
            if (drawable.e() > 1) {
                result = new com.bumptech.glide.load.resource.d.a_2(null, gifResource);
            } else {
                com.bumptech.glide.load.resource.bitmap.c bitmapResource =
                        new com.bumptech.glide.load.resource.bitmap.c(drawable.b(), e);
                result = new com.bumptech.glide.load.resource.d.a_2(bitmapResource, null);
            }

        }
        return result;
    }

    private com.bumptech.glide.load.resource.d.a_2 b(com.bumptech.glide.load.b.g source, int width, int height)
            throws IOException {
        com.bumptech.glide.load.resource.d.a_2 result = null;
        j<Bitmap> bitmapResource = c.a(source, width, height);
        if (bitmapResource != null) {
            result = new com.bumptech.glide.load.resource.d.a_2(bitmapResource, null);
        }
        return result;
    }

    // Falls back to bitmap decoding when the stream is not a GIF or the GIF decode fails
    private com.bumptech.glide.load.resource.d.a_2 b(com.bumptech.glide.load.b.g source, int width, int height,
            byte[] bytes) throws IOException {

        com.bumptech.glide.load.resource.d.a_2 result;
        // The buffered stream reads into the pooled array, so it must not be used after the public
        // decode method hands that array back.
        InputStream bis = g.a(source.a(), bytes);
        // The header parser must read no more than 2048 bytes, or the reset() below may fail
        // because the mark no longer holds.
        bis.mark(2048);
        ImageHeaderParser.ImageType type = f.a(bis);

        // Rewinds to the first byte so the next decoder sees the whole image, header included.
        bis.reset();

        if (type == ImageHeaderParser.ImageType.GIF) {
            result = a(bis, width, height);
        } else {
            result = null;
        }

        if (result == null) {
            // Decodes from bis, not the original stream, so bytes already pulled into the buffer
            // are not lost; source.b() is carried over unchanged.
            com.bumptech.glide.load.b.g bufferedSource = new com.bumptech.glide.load.b.g(bis, source.b());
            result = b(bufferedSource, width, height);
        }

        return result;
    }

    @Override
    public j<com.bumptech.glide.load.resource.d.a_2> a(com.bumptech.glide.load.b.g source, int width, int height)
            throws IOException {

        // The array comes from a shared pool and goes back in finally, even when decoding throws,
        // so nothing may keep it after this method.
        com.bumptech.glide.h.a_2 pool = com.bumptech.glide.h.a_2.a();
        byte[] bytes = pool.b();
        com.bumptech.glide.load.resource.d.a_2 wrapper;
        try {
            wrapper = a(source, width, height, bytes);
        } finally {
            pool.a(bytes);
        }
        // Null when neither decoder produced a resource.
        return wrapper != null ? new com.bumptech.glide.load.resource.d.b(wrapper) : null;
    }

    @Override
    public String a() {
        if (h == null) {
            // Built once from both decoder ids, so swapping either decoder gives a different id.
            h = d.a() + c.a();
        }

        return h;
    }

    // Reads the image type from the stream header
    static class b {
        /**
         * Consumes header bytes from the stream; the caller marks and resets around this call.
         */
        public ImageHeaderParser.ImageType a(InputStream is)
                throws IOException {

            ImageHeaderParser parser = new ImageHeaderParser(is);
            return parser.b();
        }
    }

    // Wraps the stream in a buffered stream backed by the given array
    static class a_2 {
        public InputStream a(InputStream is, byte[] buffer) {
            return new RecyclableBufferedInputStream(is, buffer);
        }
    }

}
