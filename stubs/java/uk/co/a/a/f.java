package uk.co.a.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for one tip of an obfuscated first-run tour library: a mask over the screen with the
 * target view's bounds outlined and the tip text; a tap dismisses it. Built with {@link a}.
 */
public class f extends FrameLayout {

    final Activity activity;
    View target;
    CharSequence text;
    int maskColor = 0xB3000000;
    int textColor = Color.WHITE;
    long delay;
    String singleUseId;
    Runnable onDismiss;
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);

    f(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(4);
        outline.setColor(Color.WHITE);
    }

    /** Shows the tip (once per id when one was given). */
    public f c() {
        if (singleUseId != null) {
            if (activity.getSharedPreferences("tour", Context.MODE_PRIVATE).getBoolean(singleUseId, false)) {
                return this;
            }
            activity.getSharedPreferences("tour", Context.MODE_PRIVATE).edit().putBoolean(singleUseId, true).apply();
        }
        setBackgroundColor(maskColor);
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(textColor);
        tv.setTextSize(18);
        tv.setPadding(48, 48, 48, 48);
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(f.this);
                if (onDismiss != null) {
                    onDismiss.run();
                }
            }
        });
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    decor.addView(f.this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
            }
        }, delay);
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (target != null && target.isShown()) {
            int[] at = new int[2];
            int[] me = new int[2];
            target.getLocationOnScreen(at);
            getLocationOnScreen(me);
            Rect r = new Rect(at[0] - me[0], at[1] - me[1], at[0] - me[0] + target.getWidth(), at[1] - me[1] + target.getHeight());
            canvas.drawRect(r, outline);
        }
    }

    /** Builder of a tip. The boolean and padding options of the library are accepted, not drawn. */
    public static class a {
        private final f tip;

        public a(Activity activity) {
            tip = new f(activity);
        }

        /** Target view to outline. */
        public a a(View target) {
            tip.target = target;
            return this;
        }

        /** Tip text. */
        public a a(CharSequence text) {
            tip.text = text;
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

        /** Show only once for this id. */
        public a a(String id) {
            tip.singleUseId = id;
            return this;
        }

        public a a(boolean option) {
            return this;
        }

        public a b(boolean option) {
            return this;
        }

        public a c(boolean option) {
            return this;
        }

        public a d(boolean option) {
            return this;
        }

        /** Padding around the target. */
        public a d(int padding) {
            return this;
        }

        /** Plain shape for the outline. */
        public a a() {
            return this;
        }

        public f b() {
            return tip;
        }

        public f c() {
            return tip.c();
        }
    }
}
