// Stand-in for a first-run tour library (obfuscated as uk.co.a.a; not served here): "f" is one tip, a
// mask over the screen with a lit frame around the target view and a line of text; a tap dismisses it.
// "f.a" is its builder.
package uk.co.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class f extends View {
    private View target;
    private CharSequence text = "";
    private int maskColor = 0xdd000000;
    private int textColor = Color.WHITE;
    private long delay;
    private String singleUseId;
    private Runnable onDismiss;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    f(Context context) {
        super(context);
    }

    static boolean wasShown(Context context, String id) {
        return prefs(context).getBoolean(id, false);
    }

    static void markShown(Context context, String id) {
        prefs(context).edit().putBoolean(id, true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("material_showcaseview_prefs", Context.MODE_PRIVATE);
    }

    void apply(i config) {
        maskColor = config.maskColor;
        textColor = config.textColor;
        delay = config.delay;
    }

    /** Shows this tip over activity after its delay; then runs next when it is dismissed. */
    void show(final Activity activity, Runnable next) {
        onDismiss = next;
        if (singleUseId != null) {
            if (wasShown(activity, singleUseId)) {
                if (next != null) {
                    next.run();
                }
                return;
            }
            markShown(activity, singleUseId);
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    ((ViewGroup) activity.getWindow().getDecorView()).addView(f.this,
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        }, delay);
    }

    /** Shows this tip on its own. */
    public void c() {
        if (getContext() instanceof Activity) {
            show((Activity) getContext(), null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(maskColor);
        float density = getResources().getDisplayMetrics().density;
        Rect frame = new Rect();
        int textTop = getHeight() / 3;
        if (target != null && target.isShown()) {
            int[] at = new int[2], self = new int[2];
            target.getLocationOnScreen(at);
            getLocationOnScreen(self);
            frame.set(at[0] - self[0], at[1] - self[1], at[0] - self[0] + target.getWidth(), at[1] - self[1] + target.getHeight());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3 * density);
            paint.setColor(Color.WHITE);
            canvas.drawRect(frame, paint);
            textTop = frame.bottom + (int) (16 * density) < getHeight() * 3 / 4 ? frame.bottom + (int) (16 * density)
                    : Math.max(0, frame.top - (int) (80 * density));
        }
        textPaint.setColor(textColor);
        textPaint.setTextSize(18 * density);
        int margin = (int) (24 * density);
        StaticLayout layout = new StaticLayout(text, textPaint, Math.max(1, getWidth() - 2 * margin),
                Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        canvas.save();
        canvas.translate(margin, textTop);
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            if (onDismiss != null) {
                Runnable next = onDismiss;
                onDismiss = null;
                next.run();
            }
        }
        return true;
    }

    /** Builder of a tip; the boolean, shape and animation options are taken and not used. */
    public static class a {
        private final f tip;

        public a(Activity activity) {
            tip = new f(activity);
        }

        /** Target view. */
        public a a(View target) {
            tip.target = target;
            return this;
        }

        /** Text. */
        public a a(CharSequence text) {
            tip.text = text;
            return this;
        }

        /** Shows only once for this id. */
        public a a(String singleUseId) {
            tip.singleUseId = singleUseId;
            return this;
        }

        /** Mask colour. */
        public a a(int color) {
            tip.maskColor = color;
            return this;
        }

        /** Text colour. */
        public a b(int color) {
            tip.textColor = color;
            return this;
        }

        /** Delay in ms. */
        public a c(int millis) {
            tip.delay = millis;
            return this;
        }

        public a d(int padding) {
            return this;
        }

        public a a(boolean enabled) {
            return this;
        }

        public a b(boolean enabled) {
            return this;
        }

        public a c(boolean enabled) {
            return this;
        }

        public a d(boolean enabled) {
            return this;
        }

        /** Uses the default fade. */
        public a a() {
            return this;
        }

        /** Builds the tip. */
        public f b() {
            return tip;
        }

        /** Builds the tip and shows it. */
        public f c() {
            tip.c();
            return tip;
        }
    }
}
