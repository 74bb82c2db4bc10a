package com.almevel.entity;

import java.io.Serializable;

/**
 * 微课图片上的一段文字: 内容、颜色、字号, 以及在图片上的位置和大小。
 * left/top 为文字框中心点占父布局宽高的比例。
 */
public class TextModel implements Serializable {
    /**
     * 可选的文字颜色, 颜色列表的下标即 colorPosition
     */
    public static int[] colors = {0xffffffff, 0xde000000, 0xffe01e36, 0xfff97f2d, 0xfffdd835,
            0xff17a53c, 0xff1292b3, 0xff0062b8, 0xff7749f5, 0xfff41484};

    private String text = "";
    private int colorPosition = 0;
    private int color = colors[0];
    private int textSize = 20;
    private float x;
    private float y;
    private int width = 300;
    private int height = 150;
    private float left;
    private float top;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getColor() {
        return color;
    }

    public void setColorPosition(int colorPosition) {
        this.colorPosition = colorPosition;
        this.color = colors[colorPosition];
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }
}
