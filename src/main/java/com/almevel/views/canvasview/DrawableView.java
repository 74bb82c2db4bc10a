package com.almevel.views.canvasview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;

/**
 * 手写画布: 单指画线(GestureCreator), 双指缩放和平移(GestureScroller), 由 CanvasDrawer 绘制。
 * 须先 setConfig 给出画布大小与画笔。
 */
public class DrawableView extends View implements View.OnTouchListener, GestureCreator.Listener {
    protected final ArrayList<SerializablePath> paths = new ArrayList<>();
    protected final GestureScroller gestureScroller = new GestureScroller();
    protected final GestureCreator gestureCreator = new GestureCreator(this, gestureScroller);
    protected final CanvasDrawer canvasDrawer = new CanvasDrawer();
    protected ScaleGestureDetector scaleGestureDetector;
    protected GestureDetector gestureDetector;
    protected DrawableViewConfig mConfig;
    /**
     * 画布模式, 取 MyCanvasView 的 MODE_ 常量
     */
    public int mode;
    private SerializablePath currentPath;

    public DrawableView(Context context) {
        this(context, null);
    }

    public DrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                gestureScroller.scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // 双指拖动, 或平移模式下单指拖动, 移动画布
                if (gestureScroller.isMoving() || hasTwoFingers(e2)) {
                    gestureScroller.scrollBy(distanceX, distanceY);
                }
                return true;
            }
        });
        setOnTouchListener(this);
    }

    public void setConfig(DrawableViewConfig config) {
        mConfig = config;
        gestureScroller.setConfig(config);
        gestureCreator.setConfig(config);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        gestureScroller.setViewBounds(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mConfig == null) {
            return;
        }
        canvas.save();
        gestureScroller.applyTo(canvas);
        canvasDrawer.draw(canvas, mConfig, paths, currentPath);
        canvas.restore();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (hasTwoFingers(event)) {
            gestureCreator.cancel();
        } else {
            gestureCreator.onTouchEvent(event);
        }
        invalidate();
        return true;
    }

    protected boolean hasTwoFingers(MotionEvent event) {
        return event.getPointerCount() > 1;
    }

    @Override
    public void onGestureCreated(SerializablePath path) {
        paths.add(path);
        invalidate();
    }

    @Override
    public void onCurrentGestureChanged(SerializablePath path) {
        currentPath = path;
    }

    public void undo() {
        if (!paths.isEmpty()) {
            paths.remove(paths.size() - 1);
            invalidate();
        }
    }

    public void clear() {
        paths.clear();
        invalidate();
    }

    /**
     * 把各笔画画到给定的图片上(图片已铺好底色与背景)并返回它
     */
    public Bitmap obtainBitmap(Bitmap createdBitmap) {
        canvasDrawer.drawPaths(new Canvas(createdBitmap), mConfig, paths, null);
        return createdBitmap;
    }
}
