/*
 * Static image helpers for the app: a texture-size probe, a RenderScript blur, and Glide loaders
 * that put URLs or local files into ImageViews. getMaxTextureSize picks one of two GL queries by
 * SDK level and clamps the answer, and the two scaled loaders use that value as the height bound
 * of their resize. The blur keeps one RenderScript in the static rs field, created on first use
 * and shared by later calls. URL loaders cache on disk with every strategy, while file loaders
 * bypass the disk cache.
 */
package com.almevel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.GLES10;
import android.os.Build;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.su.zhaorui.R;

import java.io.File;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class ImageUtils2 {
    /**
     * Shared RenderScript instance, null until the first blurBitmap call creates it from that
     * call's Context; later calls reuse it.
     */
    public static RenderScript rs;

    public static int getMaxTextureSize() {
        // Upper cap applied to any size the device reports.
        int maxTextureSizeDef = 4200;

        int maxTextureSize;
        // From Lollipop on, the size is read through a temporary EGL context; earlier versions
        // query GL directly. For example, a reported 8192 is cut to 4200, 2048 is kept, and 0 or a
        // negative result becomes 3000.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            maxTextureSize = queryEglMaxTexture();
        } else {
            maxTextureSize = queryGlMaxTexture();
        }

        if (maxTextureSize > 0 && maxTextureSize > maxTextureSizeDef) {
            maxTextureSize = maxTextureSizeDef;
        }

        if (maxTextureSize <= 0) {// can`t detect, use fallback value
            maxTextureSize = 3000;
        }

        return maxTextureSize;
    }

    /**
     * Blurs the whole bitmap with radius 25 into a new ARGB_8888 bitmap of the same size, then
     * recycles the input, so callers must not draw or reuse the bitmap they passed in.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, Context context) {
        // Let's create an empty bitmap with the same size of the bitmap we want to blur
        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        // Instantiate a new Renderscript
        if (rs == null) {
            rs = RenderScript.create(context);
        }

        // Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        // Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
        Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
        Allocation allOut = Allocation.createFromBitmap(rs, outBitmap);

        // Set the radius of the blur
        blurScript.setRadius(25.f);

        // Perform the Renderscript
        blurScript.setInput(allIn);
        // forEach runs the blur from allIn into allOut; copyTo below moves the result out of the
        // allocation into outBitmap.
        blurScript.forEach(allOut);

        // Set the result bitmap to outBitmap
        allOut.copyTo(outBitmap);
        // The source is recycled only after the result has been copied out.
        bitmap.recycle();
        return outBitmap;
    }

    /**
     * Loads a remote image with no placeholder; DiskCacheStrategy.ALL keeps both the source and
     * the resized result on disk.
     */
    public static void loadImage(final Context context, ImageView lImage, String url) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(lImage);
    }

    /**
     * Shows the loading drawable while fetching and failresId on error; dontAnimate swaps the
     * drawable directly instead of fading.
     */
    public static void loadImageWithPlaceholder(final Context context, ImageView lImage, String url, int failresId) {
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .placeholder(R.drawable.icon_image_loading)
                .error(failresId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(lImage);
    }

    /**
     * Local files skip Glide's disk cache, so each load reads the file again.
     */
    public static void loadFileImage(final Context context, File file, ImageView lImage) {
        Glide.with(context)
                .load(file)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(lImage);
    }

    /**
     * thumbnail is a size multiplier: Glide first shows a copy scaled by it, for example 0.1f for
     * one tenth of the size, then the full image.
     */
    public static void loadFileImageThumbnail(final Context context, File file, ImageView lImage, float thumbnail) {
        Glide.with(context)
                .load(file)
                .thumbnail(thumbnail)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(lImage);
    }

    /**
     * Asks Glide for a 720-wide target whose height is the clamped limit from getMaxTextureSize,
     * and that GL query runs again on every call.
     */
    public static void loadScaledFile(File file, ImageView imageView, Context context) {
        Glide.with(context)
                .load(file)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(720, getMaxTextureSize())
                .into(imageView);
    }

    /**
     * Backslashes in the URL become forward slashes before loading; otherwise this works like
     * loadScaledFile, but without the fade animation.
     */
    public static void loadScaledUrl(String url, final ImageView imageView, Context context) {
        Glide.with(context)
                .load(url.replace("\\", "/"))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .override(720, getMaxTextureSize())
                .into(imageView);
    }

    private static int queryGlMaxTexture() {
        // The array starts at 0, so if the query writes nothing the caller falls back to 3000.
        int[] maxSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        return maxSize[0];
    }

    /**
     * Creates a temporary EGL pbuffer context to read GL_MAX_TEXTURE_SIZE.
     */
    private static int queryEglMaxTexture() {
        // Uses the EGL10 bindings on the default display; every path after initialisation ends in
        // eglTerminate.
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        egl.eglInitialize(display, version);

        // Key/value attribute list ending in EGL_NONE; the pbuffer bit limits the match to configs
        // that support offscreen surfaces.
        int[] configurationSpec = {
                12351, 12430,
                12329, 0,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                EGL10.EGL_NONE
        };
        EGLConfig[] configurations = new EGLConfig[1];
        int[] totalConfigurations = new int[1];
        egl.eglChooseConfig(display, configurationSpec, configurations, 1, totalConfigurations);
        // With no matching config no context can be made, so 0 is returned and getMaxTextureSize
        // uses its fallback.
        if (totalConfigurations[0] == 0) {
            // OS not support
            egl.eglTerminate(display);
            return 0;
        }

        EGLConfig config = configurations[0];

        // A small 64 by 64 offscreen surface is enough, because the surface only serves to make
        // the context current.
        int[] surfaceAttr = {
                EGL10.EGL_WIDTH, 64,
                EGL10.EGL_HEIGHT, 64,
                EGL10.EGL_NONE
        };
        EGLSurface surface = egl.eglCreatePbufferSurface(display, config, surfaceAttr);
        // Requests an OpenGL ES 1 context to match the GLES10 call below.
        int[] contextAttr = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 1,
                EGL10.EGL_NONE
        };
        EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, contextAttr);

        // The context has to be current on this thread before glGetIntegerv, or the query has no
        // context to read from.
        egl.eglMakeCurrent(display, surface, surface, context);

        int[] maxSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);

        // Unbinds before destroying the surface and context, then terminates the display so none
        // of them stays allocated.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, surface);
        egl.eglDestroyContext(display, context);
        egl.eglTerminate(display);

        return maxSize[0];
    }
}
