package com.almevel.views.progressroundbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带下载进度的圆角按钮:state 为 DOWNLOADING 时按进度填充背景,文字用 currentText 绘制
 */
public class AnimDownloadProgressButton extends TextView {

    public static final int NORMAL = 0;
    public static final int DOWNLOADING = 1;

    private int state = NORMAL;
    private float progress;
    private int backgroundColor = 0xFF52CAC1;
    private int backgroundSecondColor = 0xFFFFFFFF;
    private int textCoverColor = 0xFFFFFFFF;
    private CharSequence currentText = "";
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public AnimDownloadProgressButton(Context context) {
        this(context, null);
    }

    public AnimDownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public int getState() {
        return state;
    }

    public void setProgressBtnBackgroundColor(int color) {
        this.backgroundColor = color;
        invalidate();
    }

    public void setProgressBtnBackgroundSecondColor(int color) {
        this.backgroundSecondColor = color;
        invalidate();
    }

    public void setTextCoverColor(int color) {
        this.textCoverColor = color;
        invalidate();
    }

    public void setCurrentText(CharSequence text) {
        this.currentText = text == null ? "" : text;
        invalidate();
    }

    /**
     * 下载中:显示 text 加百分比,背景按 progress(0-100)填充
     */
    public void setProgressText(String text, float progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        setCurrentText(text + (int) this.progress + "%");
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        fillPaint.setColor(state == DOWNLOADING ? backgroundSecondColor : backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
        if (state == DOWNLOADING) {
            fillPaint.setColor(backgroundColor);
            canvas.save();
            canvas.clipRect(0, 0, getWidth() * progress / 100f, getHeight());
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
            canvas.restore();
        }
        Paint textPaint = getPaint();
        String text = currentText.toString();
        float x = (getWidth() - textPaint.measureText(text)) / 2f;
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        if (state == DOWNLOADING) {
            textPaint.setColor(backgroundColor);
            canvas.drawText(text, x, y, textPaint);
            canvas.save();
            canvas.clipRect(0, 0, getWidth() * progress / 100f, getHeight());
        }
        textPaint.setColor(textCoverColor);
        canvas.drawText(text, x, y, textPaint);
        if (state == DOWNLOADING) {
            canvas.restore();
        }
    }
}
