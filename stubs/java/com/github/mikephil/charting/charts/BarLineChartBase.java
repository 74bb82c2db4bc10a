// Stand-in for MPAndroidChart's old com.github.mikephil.charting.charts.BarLineChartBase (not served
// here): a chart with a left (and right) value axis and an x axis of labels, drawn with Canvas; the
// bar and line charts draw their series inside it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<?>>> extends Chart<T> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground = true;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    protected float yMin;
    protected float yMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    /** The whole chart is always shown: dragging, scaling and zoom are accepted and not used. */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void zoom(float scaleX, float scaleY, float x, float y) {
    }

    /** Slot count along x: the x labels, or the highest x index plus one. */
    protected int slots() {
        int n = data.getXVals().size();
        for (DataSet<?> set : data.getDataSets()) {
            for (com.github.mikephil.charting.data.Entry e : set.getYVals()) {
                n = Math.max(n, e.getXIndex() + 1);
            }
        }
        return Math.max(1, n);
    }

    /** Screen y of value v inside plot. */
    protected float yOf(float v, RectF plot) {
        return plot.bottom - (v - yMin) / (yMax - yMin) * plot.height() * phase;
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        YAxis left = axisLeft.isEnabled() ? axisLeft : axisRight;
        yMin = left.min(data.getYMin());
        yMax = left.max(data.getYMin(), data.getYMax());
        paint.setTextSize(dp(left.getTextSize()));
        float labelWidth = Math.max(paint.measureText(left.format(yMax)), paint.measureText(left.format(yMin))) + dp(6);
        float labelHeight = dp(xAxis.getTextSize()) + dp(6);
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        RectF plot = new RectF(content.left + (axisLeft.isEnabled() ? labelWidth : 0),
                content.top + (xBottom ? dp(6) : labelHeight),
                content.right - (axisRight.isEnabled() ? labelWidth : dp(6)),
                content.bottom - (xBottom ? labelHeight : 0));
        if (drawGridBackground) {
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(plot, paint);
        }
        // value axis: evenly spaced labels, with grid lines when asked
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < left.getLabelCount(); i++) {
            float v = yMin + (yMax - yMin) * i / (left.getLabelCount() - 1);
            float y = plot.bottom - plot.height() * i / (left.getLabelCount() - 1);
            paint.setColor(left.getTextColor());
            canvas.drawText(left.format(v), plot.left - dp(3), y + paint.getTextSize() / 3, paint);
            if (left.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(plot.left, y, plot.right, y, paint);
            }
        }
        // x axis: one label per slot, skipping labels that would overlap
        List<String> labels = data.getXVals();
        int n = slots();
        float slot = plot.width() / n;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(xAxis.getTextSize()));
        int step = 1;
        float widest = 0;
        for (String label : labels) {
            widest = Math.max(widest, paint.measureText(label + " "));
        }
        while (step * slot < widest && step < n) {
            step++;
        }
        for (int i = 0; i < labels.size(); i += step) {
            float x = plot.left + slot * (i + 0.5f);
            paint.setColor(xAxis.getTextColor());
            canvas.drawText(labels.get(i), x, xBottom ? plot.bottom + labelHeight - dp(4) : plot.top - dp(4), paint);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, plot.top, x, plot.bottom, paint);
            }
        }
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(dp(xAxis.getAxisLineWidth()));
        float axisY = xBottom ? plot.bottom : plot.top;
        canvas.drawLine(plot.left, axisY, plot.right, axisY, paint);
        paint.setStrokeWidth(dp(left.getAxisLineWidth()));
        canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
        paint.setStrokeWidth(0);
        drawSeries(canvas, plot, slot);
    }

    /** Draws the data sets inside plot, slot pixels per x index. */
    protected abstract void drawSeries(Canvas canvas, RectF plot, float slot);
}
