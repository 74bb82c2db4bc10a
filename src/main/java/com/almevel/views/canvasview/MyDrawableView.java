/*
 * Extends DrawableView with undo and redo, a change callback, export to a bitmap, and a touch
 * handler that chooses between the base class's scroll and zoom and the drawing handlers. The
 * inherited paths list holds drawn strokes; undo moves the last one onto deletePaths, redo moves
 * it back, and clear empties both. The listener fires only from onGestureCreated, so callers
 * refresh their state themselves after undo, redo and clear. Two saved pointer positions let
 * onTouch compare each two-finger move with the previous one.
 */
package com.almevel.views.canvasview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.su.zhaorui.R;
import com.almevel.utils.LogUtil;

import java.util.ArrayList;

/**
 * 答题板处理
 */
public class MyDrawableView extends DrawableView {
    private DrawChangeListener listener;
    private GestureCreator shapeCreator;
    /**
     * Undone strokes, newest at the end; public so the host can enable redo from it.
     */
    public final ArrayList<SerializablePath> deletePaths = new ArrayList<>();
    /**
     * Previous positions of the first two pointers; x equal to 0 marks them unset, so a pointer
     * exactly at x 0 also reseeds them.
     */
    private Point last1 = new Point();
    private Point last2 = new Point();
    /**
     * Copies of the base class's detectors, filled on the first touch.
     */
    private GestureDetector tapDetector;
    private ScaleGestureDetector scaleDetector;

    public MyDrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyDrawableView(Context context) {
        super(context);
    }

    @Override
    public void clear() {
        deletePaths.clear();//清除缓存
        getPaths().clear();
        invalidate();
    }

    public ArrayList<SerializablePath> getPaths() {
        return paths;
    }

    public boolean isMoving() {
        return gestureScroller.isMoving();
    }


    /**
     * Needs at least two pointers. Returns true only when the span between the fingers changed
     * more than any single finger moved on either axis: a pinch where each finger moves 30 outward
     * gives a span change of 60, so true; two fingers sliding 50 together keep the span, so false.
     */
    public boolean isScoll(MotionEvent event) {
        int length = (int) Math.sqrt(Math.pow(Math.abs(last1.x - last2.x), 2) + Math.pow(Math.abs(last1.y - last2.y), 2));
        int lenght2 = (int) Math.sqrt(Math.pow(Math.abs(event.getX(0) - (event.getX(1))), 2) + Math.pow(Math.abs(event.getY(0) - (event.getY(1))), 2));
        LogUtil.logDebug(Math.abs(length - lenght2) + "");
        return Math.abs(length - lenght2) > Math.abs(event.getX(0) - last1.x) && Math.abs(length - lenght2) > Math.abs(event.getX(1) - last2.x) && Math.abs(length - lenght2) > Math.abs(event.getY(0) - last1.y) && Math.abs(length - lenght2) > Math.abs(event.getY(1) - last2.y);
    }

    public boolean isShowBitmap() {
        return canvasDrawer.isShowBitmap();
    }

    /**
     * Any failure while scrolling is printed and ignored.
     */
    public void moveToBottom() {
        try {
            gestureScroller.moveToBottom();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void moveToTop() {
        try {
            gestureScroller.moveToTop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存截图
     */
    public Bitmap obtainBitmap() {
        // RGB_565 has no alpha, so the canvas is filled white first. The background is drawn at
        // the canvas width with its own aspect ratio, e.g. a 540x960 image on a 1080 canvas fills
        // 1080x1920, before the base class overload draws onto it.
        Bitmap bitmap = Bitmap.createBitmap(mConfig.getCanvasWidth(), mConfig.getCanvasHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bitmap);
        c.drawColor(getResources().getColor(R.color.white));
        if (canvasDrawer.bitmap != null && canvasDrawer.isShowBitmap()) {
            c.drawBitmap(canvasDrawer.bitmap, new Rect(0, 0, canvasDrawer.bitmap.getWidth(), canvasDrawer.bitmap.getHeight()),
                    new RectF(0, 0, c.getWidth(), canvasDrawer.bitmap.getHeight() * c.getWidth() / canvasDrawer.bitmap.getWidth()), new Paint());
        }
        return obtainBitmap(bitmap);
    }

    @Override
    public void onGestureCreated(SerializablePath path) {
        // The base class stores the stroke first, so the listener sees the updated paths.
        super.onGestureCreated(path);
        if (listener != null) {
            listener.onChanged();
        }
    }


    /**
     * Previous touch point, used to bound the area to repaint.
     */
    private float mX, mY;

    @Override
    public boolean onTouch(View view, MotionEvent ev) {

        if (scaleDetector == null)//首次触摸时缓存父类的手势处理对象
        {
            scaleDetector = scaleGestureDetector;
            tapDetector = gestureDetector;
            shapeCreator = gestureCreator;
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mX = ev.getX();
            mY = ev.getY();
        }
        if (ev.getPointerCount() > 1) {
            // Seeds both positions on the first multi-finger event so isScoll has something to
            // compare.
            if (last1.x == 0) {
                last1.set((int) ev.getX(0), (int) ev.getY(0));
                last2.set((int) ev.getX(1), (int) ev.getY(1));
            }
            // getAction includes the pointer index for second-finger down and up, so those events
            // fail this test and go to the base class.
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                if (isScoll(ev)) {//识别为滑动
                    super.onTouch(view, ev);
                } else {//识别为划线
                    tapDetector.onTouchEvent(ev);
                    shapeCreator.onTouchEvent(ev);
                }
                // Updated after the decision so each comparison covers one event's movement.
                last1.set((int) ev.getX(0), (int) ev.getY(0));
                last2.set((int) ev.getX(1), (int) ev.getY(1));
            } else {
                super.onTouch(view, ev);
            }
        } else {
            tapDetector.onTouchEvent(ev);
            shapeCreator.onTouchEvent(ev);
        }
        //判断手指是否离开屏幕
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            last1.set(0, 0);
            last2.set(0, 0);
        }
        /**
         * 不考虑双指操作情况 和画笔在滚动移动的情况
         */
        if (hasTwoFingers(ev) || gestureScroller.isMoving() || ev.getAction() == MotionEvent.ACTION_UP) {
            invalidate();
        } else {
            // From (100,100) to (110,120) with width 8, the repainted box is left 82, top 82,
            // right 128, bottom 138.
            float w = mConfig.getStrokeWidth();
            //只重绘画笔经过的区域
            invalidate((int) (Math.min(mX, ev.getX()) - w) - 10,
                    (int) (Math.min(mY, ev.getY()) - w) - 10,
                    (int) (Math.max(mX, ev.getX()) + w) + 10,
                    (int) (Math.max(mY, ev.getY()) + w) + 10);
            mX = ev.getX();
            mY = ev.getY();
        }
        // Consumes every event so the view keeps receiving the whole gesture.
        return true;
    }

    /**
     * Moves the newest undone stroke back onto paths; nothing happens when deletePaths is empty.
     */
    public void redo() {
        if (deletePaths != null && deletePaths.size() > 0) {
            getPaths().add(deletePaths.get(deletePaths.size() - 1));
            deletePaths.remove(deletePaths.size() - 1);
            invalidate();
        }
    }

    public void setChangeListener(DrawChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setConfig(DrawableViewConfig config) {
        super.setConfig(config);
        // Keeps mConfig as the same object the host mutates, so later changes show without a new
        // config.
        this.mConfig = config;
    }

    public void setMoving(boolean moving) {
        gestureScroller.setMoving(moving);
    }

    public void setShowBitmap(boolean show) {
        canvasDrawer.setShowBitmap(show);
    }


    @Override
    public void undo() {
        // Moves the newest stroke onto deletePaths; nothing happens when there are no strokes.
        if (getPaths().size() > 0) {
            deletePaths.add(getPaths().get(getPaths().size() - 1));
            getPaths().remove(getPaths().size() - 1);
            invalidate();
        }
    }


    /**
     * Called after each new stroke so the host can refresh its buttons.
     */
    public interface DrawChangeListener {

        void onChanged();
    }

}
