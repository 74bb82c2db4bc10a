package com.almevel.views.canvasview;

import android.view.MotionEvent;

/**
 * 把单指的触摸轨迹变成笔画: 按下开始, 移动时以中点作二次曲线, 抬起时交给 Listener。
 * 平移模式下不画线。
 */
public class GestureCreator {
    private final Listener listener;
    private final GestureScroller scroller;
    private DrawableViewConfig config;
    private Stroke current;
    private float lastX;
    private float lastY;

    GestureCreator(Listener listener, GestureScroller scroller) {
        this.listener = listener;
        this.scroller = scroller;
    }

    void setConfig(DrawableViewConfig config) {
        this.config = config;
    }

    public void onTouchEvent(MotionEvent event) {
        if (config == null || scroller.isMoving()) {
            cancel();
            return;
        }
        float x = scroller.toCanvasX(event.getX());
        float y = scroller.toCanvasY(event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke(config.getStrokeColor(), config.getStrokeWidth(), config.isDelte());
                current.moveTo(x, y);
                lastX = x;
                lastY = y;
                listener.onCurrentGestureChanged(current);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (current != null) {
                    current.lineTo(x, y);
                    Stroke done = current;
                    cancel();
                    listener.onGestureCreated(done);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancel();
                break;
        }
    }

    /**
     * 放弃正在画的笔画(例如第二根手指按下开始缩放时)
     */
    void cancel() {
        if (current != null) {
            current = null;
            listener.onCurrentGestureChanged(null);
        }
    }

    /**
     * 一笔的颜色与粗细; erase 为真时这一笔擦除已画的内容
     */
    static class Stroke extends SerializablePath {
        final int color;
        final float width;
        final boolean erase;

        Stroke(int color, float width, boolean erase) {
            this.color = color;
            this.width = width;
            this.erase = erase;
        }
    }

    interface Listener {
        void onGestureCreated(SerializablePath path);

        void onCurrentGestureChanged(SerializablePath path);
    }
}
