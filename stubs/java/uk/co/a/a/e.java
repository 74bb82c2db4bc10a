package uk.co.a.a;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the tip sequence of an obfuscated first-run tour library: shows its tips one
 * after another, each after the previous one is dismissed, once per id on this device.
 */
public class e {

    private final Activity activity;
    private final String id;
    private final List<f> tips = new ArrayList<>();
    private i config;

    public e(Activity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    /** Config applied to every tip. */
    public void a(i config) {
        this.config = config;
    }

    /** Adds a tip. */
    public void a(f tip) {
        tips.add(tip);
    }

    /** Starts the sequence, unless it was shown before. */
    public void b() {
        if (activity.getSharedPreferences("tour", Context.MODE_PRIVATE).getBoolean(id, false)) {
            return;
        }
        activity.getSharedPreferences("tour", Context.MODE_PRIVATE).edit().putBoolean(id, true).apply();
        showFrom(0);
    }

    private void showFrom(final int index) {
        if (index >= tips.size()) {
            return;
        }
        f tip = tips.get(index);
        if (config != null) {
            tip.maskColor = config.maskColor;
            tip.textColor = config.textColor;
            tip.delay = config.delay;
        }
        tip.onDismiss = new Runnable() {
            @Override
            public void run() {
                showFrom(index + 1);
            }
        };
        tip.c();
    }
}
