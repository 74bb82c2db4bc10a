// Stand-in for uCrop (com.yalantis.ucrop.UCrop), which no registry here serves: builds the crop request
// (source, destination, aspect ratio, largest size) and starts UCropActivity for a result with request
// code 69. The colour and gesture options of its screen are taken and not used (UCropActivity shows no
// editor: it crops the centre of the picture to the ratio).
package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    private final Intent intent = new Intent();

    private UCrop(Uri source, Uri destination) {
        intent.putExtra(UCropActivity.EXTRA_INPUT, source);
        intent.putExtra(UCropActivity.EXTRA_OUTPUT, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        intent.putExtra(UCropActivity.EXTRA_MAX_WIDTH, width);
        intent.putExtra(UCropActivity.EXTRA_MAX_HEIGHT, height);
        return this;
    }

    public UCrop withAspectRatio(float x, float y) {
        intent.putExtra(UCropActivity.EXTRA_RATIO, x / y);
        return this;
    }

    public void start(Context context, Fragment fragment) {
        intent.setClass(context, UCropActivity.class);
        fragment.startActivityForResult(intent, REQUEST_CROP);
    }

    /** Settings of the crop screen: toolbar and status bar colours, gestures, title, flags. */
    public static class Options {
        public void setAllowedGestures(int scale, int rotate, int all) {
        }

        public void a(int color) {
        }

        public void b(int color) {
        }

        public void c(int color) {
        }

        public void a(boolean enabled) {
        }

        public void b(boolean enabled) {
        }

        public void setToolbarTitle(String title) {
        }
    }
}
