// Stand-in for a first-run tour library (obfuscated as uk.co.a.a; not served here): "e" is a tour, a
// sequence of tips shown one after another, once per id (remembered in SharedPreferences).
package uk.co.a.a;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class e {
    private final Activity activity;
    private final String id;
    private final List<f> tips = new ArrayList<>();
    private i config;

    public e(Activity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    /** Config for the tips added after it. */
    public void a(i config) {
        this.config = config;
    }

    /** Adds a tip. */
    public void a(f tip) {
        if (config != null) {
            tip.apply(config);
        }
        tips.add(tip);
    }

    /** Starts the tour, unless it was shown before. */
    public void b() {
        if (activity == null || f.wasShown(activity, "sequence_" + id)) {
            return;
        }
        f.markShown(activity, "sequence_" + id);
        showFrom(0);
    }

    private void showFrom(final int index) {
        if (index >= tips.size()) {
            return;
        }
        tips.get(index).show(activity, new Runnable() {
            @Override
            public void run() {
                showFrom(index + 1);
            }
        });
    }
}
