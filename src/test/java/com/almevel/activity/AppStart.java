package com.almevel.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.Backend;

/**
 * The start (README): the stand-in backend with stubs/server/school.json, then the app as Android
 * starts it (MyApplication from the manifest, then the launcher StartActivity), its clock let run.
 * Each screen it reaches is printed with its visible texts and saved as target/screens/N-Name.png.
 * It types and taps nothing. Not named *Test, so the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static int shown;

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start(new File("stubs/server/school.json"));
        backend.serveApp();
        try {
            Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
            while (screen != null) {
                show(screen);
                screen = next(screen, 5000);
            }
        } finally {
            backend.stop();
        }
    }

    /**
     * Lets the app's clock and its network answers run for up to millis, until the screen asks for
     * another one; starts that one and returns it, or null if none was asked for.
     */
    static Activity next(Activity from, long millis) throws Exception {
        Intent intent = null;
        for (long end = System.currentTimeMillis() + millis; intent == null && System.currentTimeMillis() < end; ) {
            settle(100);
            intent = shadowOf(from.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper, with its clock moving on, for millis of real time. */
    static void settle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The texts the screen shows. */
    static List<String> texts(Activity screen) {
        List<String> texts = new ArrayList<>();
        collectTexts(screen.getWindow().getDecorView(), texts);
        return texts;
    }

    /** Prints the screen's class and visible texts and writes its screenshot under target/screens. */
    private static void show(Activity screen) throws Exception {
        View decor = screen.getWindow().getDecorView();
        System.out.println("screen: " + screen.getClass().getName() + " " + texts(screen));
        File file = new File("target/screens", ++shown + "-" + screen.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
