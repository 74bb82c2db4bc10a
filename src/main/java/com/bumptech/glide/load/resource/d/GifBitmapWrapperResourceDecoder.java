package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

public class GifBitmapWrapperResourceDecoder implements com.bumptech.glide.load.ResourceDecoder<com.bumptech.glide.load.model.ImageVideoWrapper, com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper> {

    private static final ImageTypeParser DEFAULT_PARSER = new ImageTypeParser();

    private static final BufferedStreamFactory DEFAULT_STREAM_FACTORY = new BufferedStreamFactory();

    private final com.bumptech.glide.load.ResourceDecoder<com.bumptech.glide.load.model.ImageVideoWrapper, Bitmap> bitmapDecoder;

    private final com.bumptech.glide.load.ResourceDecoder<InputStream, com.bumptech.glide.load.resource.gif.GifDrawable> gifDecoder;

    private final com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool;

    private final ImageTypeParser parser;

    private final BufferedStreamFactory streamFactory;

    private String id;

    public GifBitmapWrapperResourceDecoder(com.bumptech.glide.load.ResourceDecoder<com.bumptech.glide.load.model.ImageVideoWrapper, Bitmap> bitmapDecoder,
            com.bumptech.glide.load.ResourceDecoder<InputStream, com.bumptech.glide.load.resource.gif.GifDrawable> gifDecoder,
            com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool) {

        this(bitmapDecoder, gifDecoder, bitmapPool, DEFAULT_PARSER, DEFAULT_STREAM_FACTORY);
    }

    GifBitmapWrapperResourceDecoder(com.bumptech.glide.load.ResourceDecoder<com.bumptech.glide.load.model.ImageVideoWrapper, Bitmap> bitmapDecoder,
            com.bumptech.glide.load.ResourceDecoder<InputStream, com.bumptech.glide.load.resource.gif.GifDrawable> gifDecoder,
            com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool, ImageTypeParser parser,
            BufferedStreamFactory streamFactory) {

        this.bitmapDecoder = bitmapDecoder;
        this.gifDecoder = gifDecoder;
        this.bitmapPool = bitmapPool;
        this.parser = parser;
        this.streamFactory = streamFactory;
    }

    // Sources with a stream are sniffed for their image type, others are decoded as bitmaps
    private com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper decode(com.bumptech.glide.load.model.ImageVideoWrapper source, int width, int height,
            byte[] bytes) throws IOException {
        com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper result;
        if (source.getStream() != null) {
            result = decodeStream(source, width, height, bytes);
        } else {
            result = decodeBitmapWrapper(source, width, height);
        }
        return result;
    }

    // A GIF with a single frame is returned as a plain bitmap of that frame
    private com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper decodeGifWrapper(InputStream is, int width, int height) throws IOException {
        com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper result = null;
        // A null result here makes the caller fall back to bitmap decoding.
        Resource<com.bumptech.glide.load.resource.gif.GifDrawable> gifResource = gifDecoder.decode(is, width, height);
        if (gifResource != null) {
            com.bumptech.glide.load.resource.gif.GifDrawable drawable = gifResource.get();
            // The GIF resource is kept only when it has more than one frame; otherwise its first frame becomes a
            // bitmap resource backed by bitmapPool.
            if (drawable.getFrameCount() > 1) {
                result = new com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper(null, gifResource);
            } else {
                com.bumptech.glide.load.resource.bitmap.BitmapResource bitmapResource =
                        new com.bumptech.glide.load.resource.bitmap.BitmapResource(drawable.getFirstFrame(), bitmapPool);
                result = new com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper(bitmapResource, null);
            }

        }
        return result;
    }

    private com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper decodeBitmapWrapper(com.bumptech.glide.load.model.ImageVideoWrapper source, int width, int height)
            throws IOException {
        com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper result = null;
        Resource<Bitmap> bitmapResource = bitmapDecoder.decode(source, width, height);
        if (bitmapResource != null) {
            result = new com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper(bitmapResource, null);
        }
        return result;
    }

    // Falls back to bitmap decoding when the stream is not a GIF or the GIF decode fails
    private com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper decodeStream(com.bumptech.glide.load.model.ImageVideoWrapper source, int width, int height,
            byte[] bytes) throws IOException {

        com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper result;
        // The buffered stream reads into the pooled array, so it must not be used after the public
        // decode method hands that array back.
        InputStream bis = streamFactory.build(source.getStream(), bytes);
        // The header parser must read no more than 2048 bytes, or the reset() below may fail
        // because the mark no longer holds.
        bis.mark(2048);
        ImageHeaderParser.ImageType type = parser.parse(bis);

        // Rewinds to the first byte so the next decoder sees the whole image, header included.
        bis.reset();

        if (type == ImageHeaderParser.ImageType.GIF) {
            result = decodeGifWrapper(bis, width, height);
        } else {
            result = null;
        }

        if (result == null) {
            // Decodes from bis, not the original stream, so bytes already pulled into the buffer
            // are not lost; the file descriptor is carried over unchanged.
            com.bumptech.glide.load.model.ImageVideoWrapper bufferedSource = new com.bumptech.glide.load.model.ImageVideoWrapper(bis, source.getFileDescriptor());
            result = decodeBitmapWrapper(bufferedSource, width, height);
        }

        return result;
    }

    @Override
    public Resource<com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper> decode(com.bumptech.glide.load.model.ImageVideoWrapper source, int width, int height)
            throws IOException {

        // The array comes from a shared pool and goes back in finally, even when decoding throws,
        // so nothing may keep it after this method.
        com.bumptech.glide.util.ByteArrayPool pool = com.bumptech.glide.util.ByteArrayPool.get();
        byte[] bytes = pool.getBytes();
        com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper wrapper;
        try {
            wrapper = decode(source, width, height, bytes);
        } finally {
            pool.releaseBytes(bytes);
        }
        // Null when neither decoder produced a resource.
        return wrapper != null ? new com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapperResource(wrapper) : null;
    }

    @Override
    public String getId() {
        if (id == null) {
            // Built once from both decoder ids, so swapping either decoder gives a different id.
            id = gifDecoder.getId() + bitmapDecoder.getId();
        }

        return id;
    }

    // Reads the image type from the stream header
    static class ImageTypeParser {
        /**
         * Consumes header bytes from the stream; the caller marks and resets around this call.
         */
        public ImageHeaderParser.ImageType parse(InputStream is)
                throws IOException {

            ImageHeaderParser parser = new ImageHeaderParser(is);
            return parser.getType();
        }
    }

    // Wraps the stream in a buffered stream backed by the given array
    static class BufferedStreamFactory {
        public InputStream build(InputStream is, byte[] buffer) {
            return new RecyclableBufferedInputStream(is, buffer);
        }
    }

}
