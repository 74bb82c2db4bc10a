package com.almevel.views.canvasview;

import android.graphics.Canvas;

/**
 * 画布的平移与缩放: 画布坐标 c 在屏幕上的位置为 c * scale - offset,
 * 偏移量限制在画布范围内。moving 为真时单指拖动平移画布而不画线。
 */
public class GestureScroller {
    private DrawableViewConfig config;
    private int viewWidth;
    private int viewHeight;
    private float scale = 1f;
    private float offsetX;
    private float offsetY;
    private boolean moving;

    void setConfig(DrawableViewConfig config) {
        this.config = config;
        scaleBy(1f, 0, 0);
    }

    void setViewBounds(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        clamp();
    }

    public boolean isMoving() {
        return moving;
    }

    public void setMoving(boolean moving) {
        this.moving = moving;
    }

    void scrollBy(float dx, float dy) {
        offsetX += dx;
        offsetY += dy;
        clamp();
    }

    /**
     * 以 (focusX, focusY) 为中心缩放, 该点下的画布内容保持不动
     */
    void scaleBy(float factor, float focusX, float focusY) {
        if (config == null) {
            return;
        }
        float newScale = Math.max(config.getMinZoom(), Math.min(config.getMaxZoom(), scale * factor));
        offsetX = (focusX + offsetX) / scale * newScale - focusX;
        offsetY = (focusY + offsetY) / scale * newScale - focusY;
        scale = newScale;
        clamp();
    }

    public void moveToTop() {
        offsetY = 0;
    }

    public void moveToBottom() {
        offsetY = maxOffset(config.getCanvasHeight(), viewHeight);
    }

    float toCanvasX(float x) {
        return (x + offsetX) / scale;
    }

    float toCanvasY(float y) {
        return (y + offsetY) / scale;
    }

    void applyTo(Canvas canvas) {
        canvas.translate(-offsetX, -offsetY);
        canvas.scale(scale, scale);
    }

    private float maxOffset(int canvasSize, int viewSize) {
        return Math.max(0, canvasSize * scale - viewSize);
    }

    private void clamp() {
        if (config == null) {
            return;
        }
        offsetX = Math.max(0, Math.min(offsetX, maxOffset(config.getCanvasWidth(), viewWidth)));
        offsetY = Math.max(0, Math.min(offsetY, maxOffset(config.getCanvasHeight(), viewHeight)));
    }
}
