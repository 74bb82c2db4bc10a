// Stand-in for uCrop's com.yalantis.ucrop.UCropActivity, which no registry here serves: crops the
// centre of the source picture to the asked aspect ratio, scales it down to the largest size asked,
// writes it as JPEG to the destination and returns RESULT_OK (RESULT_CANCELED when it cannot).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    static final String EXTRA_INPUT = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_RATIO = "com.yalantis.ucrop.AspectRatio";
    static final String EXTRA_MAX_WIDTH = "com.yalantis.ucrop.MaxSizeX";
    static final String EXTRA_MAX_HEIGHT = "com.yalantis.ucrop.MaxSizeY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri output = getIntent().getParcelableExtra(EXTRA_OUTPUT);
        try {
            crop(getIntent().<Uri>getParcelableExtra(EXTRA_INPUT), output);
            setResult(RESULT_OK, new Intent().setData(output));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private void crop(Uri input, Uri output) throws Exception {
        Bitmap source;
        try (InputStream in = getContentResolver().openInputStream(input)) {
            source = BitmapFactory.decodeStream(in);
        }
        if (source == null) {
            throw new IllegalArgumentException("not a picture: " + input);
        }
        float ratio = getIntent().getFloatExtra(EXTRA_RATIO, (float) source.getWidth() / source.getHeight());
        int w = source.getWidth(), h = source.getHeight();
        if (w > h * ratio) {
            w = Math.round(h * ratio);
        } else {
            h = Math.round(w / ratio);
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        float scale = Math.min(1f, Math.min((float) getIntent().getIntExtra(EXTRA_MAX_WIDTH, w) / w,
                (float) getIntent().getIntExtra(EXTRA_MAX_HEIGHT, h) / h));
        if (scale < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
        }
        if (output.getPath() != null && "file".equals(output.getScheme())) {
            java.io.File parent = new java.io.File(output.getPath()).getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
        }
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
