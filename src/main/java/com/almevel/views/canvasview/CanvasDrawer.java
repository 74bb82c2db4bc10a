package com.almevel.views.canvasview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.List;

/**
 * 在画布坐标里画出背景图和各笔画。背景图按画布宽度等比缩放;
 * 笔画画在单独的图层上, 擦除的笔画只擦掉笔画而不擦背景。
 */
public class CanvasDrawer {
    /**
     * 背景图, 为 null 时是空白画布
     */
    public Bitmap bitmap;
    private boolean showBitmap = true;
    private int mode;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Paint background = new Paint();

    public CanvasDrawer() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isShowBitmap() {
        return showBitmap;
    }

    public void setShowBitmap(boolean showBitmap) {
        this.showBitmap = showBitmap;
    }

    /**
     * 草稿模式(MyCanvasView.MODE_DRAFT)下不铺白底, 画布下面的内容透出来
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    void draw(Canvas canvas, DrawableViewConfig config, List<SerializablePath> paths, SerializablePath current) {
        int width = config.getCanvasWidth();
        int height = config.getCanvasHeight();
        if (mode != MyCanvasView.MODE_DRAFT) {
            background.setStyle(Paint.Style.FILL);
            background.setColor(Color.WHITE);
            canvas.drawRect(0, 0, width, height, background);
        }
        if (bitmap != null && showBitmap) {
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, width, (float) bitmap.getHeight() * width / bitmap.getWidth()), null);
        }
        if (config.isShowCanvasBounds()) {
            background.setStyle(Paint.Style.STROKE);
            background.setColor(Color.GRAY);
            canvas.drawRect(0, 0, width, height, background);
        }
        drawPaths(canvas, config, paths, current);
    }

    void drawPaths(Canvas canvas, DrawableViewConfig config, List<SerializablePath> paths, SerializablePath current) {
        int layer = canvas.saveLayer(null, null);
        for (SerializablePath path : paths) {
            drawPath(canvas, config, path);
        }
        if (current != null) {
            drawPath(canvas, config, current);
        }
        canvas.restoreToCount(layer);
    }

    private void drawPath(Canvas canvas, DrawableViewConfig config, SerializablePath path) {
        boolean erase = false;
        if (path instanceof GestureCreator.Stroke) {
            GestureCreator.Stroke stroke = (GestureCreator.Stroke) path;
            paint.setColor(stroke.color);
            erase = stroke.erase;
            // 橡皮比画笔粗, 便于擦除
            paint.setStrokeWidth(erase ? stroke.width * 4 : stroke.width);
        } else {
            paint.setColor(config.getStrokeColor());
            paint.setStrokeWidth(config.getStrokeWidth());
        }
        paint.setXfermode(erase ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
        canvas.drawPath(path, paint);
    }
}
