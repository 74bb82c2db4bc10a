package com.almevel.views.canvasview;

import java.io.Serializable;

/**
 * 画布设置: 画笔颜色与粗细、缩放范围、画布大小, 以及是否处于擦除模式
 */
public class DrawableViewConfig implements Serializable {
    private int strokeColor;
    private float strokeWidth;
    private boolean showCanvasBounds;
    private float minZoom = 1f;
    private float maxZoom = 1f;
    private int canvasWidth;
    private int canvasHeight;
    /**
     * 擦除模式: 新的笔画擦掉经过处已画的内容
     */
    private boolean delte;

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public boolean isShowCanvasBounds() {
        return showCanvasBounds;
    }

    public void setShowCanvasBounds(boolean showCanvasBounds) {
        this.showCanvasBounds = showCanvasBounds;
    }

    public float getMinZoom() {
        return minZoom;
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public int getCanvasWidth() {
        return canvasWidth;
    }

    public void setCanvasWidth(int canvasWidth) {
        this.canvasWidth = canvasWidth;
    }

    public int getCanvasHeight() {
        return canvasHeight;
    }

    public void setCanvasHeight(int canvasHeight) {
        this.canvasHeight = canvasHeight;
    }

    public boolean isDelte() {
        return delte;
    }

    public void setDelte(boolean delte) {
        this.delte = delte;
    }
}
