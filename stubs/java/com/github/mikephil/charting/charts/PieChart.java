// Stand-in for MPAndroidChart's old com.github.mikephil.charting.charts.PieChart (not served here): a
// pie or ring of the first data set's entries drawn with Canvas, with centre text, slice labels and
// values, and a tap on a slice reported to the OnChartValueSelectedListener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.Highlight;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private float holeRadiusPercent = 50f;
    private boolean holeTransparent;
    private boolean drawHole = true;
    private boolean drawCenterText = true;
    private boolean drawSliceText = true;
    private boolean usePercentValues;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private CharSequence centerText;
    private int centerTextColor = Color.BLACK;
    private float centerTextSize = 12f;
    private final RectF circle = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHoleColorTransparent(boolean transparent) {
        holeTransparent = transparent;
    }

    /** Hole radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    /** The shaded ring around the hole is not drawn. */
    public void setTransparentCircleRadius(float percent) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    /** Angle, in degrees clockwise from 3 o'clock, where the first slice starts. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /** Rotation by touch is not offered; taps still select slices. */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
        invalidate();
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public void setCenterTextSize(float sizeDp) {
        centerTextSize = sizeDp;
    }

    @Override
    protected List<String> legendLabels() {
        return data.getXVals();
    }

    @Override
    protected int legendColor(int i) {
        return data.getDataSets().get(0).getColor(i);
    }

    private float total(List<Entry> entries) {
        float total = 0;
        for (Entry e : entries) {
            total += Math.abs(e.getVal());
        }
        return total;
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        float radius = Math.min(content.width(), content.height()) / 2f;
        circle.set(content.centerX() - radius, content.centerY() - radius, content.centerX() + radius, content.centerY() + radius);
        PieDataSet set = data.getDataSets().get(0);
        List<Entry> entries = set.getYVals();
        float total = total(entries);
        float hole = drawHole ? radius * holeRadiusPercent / 100f : 0;
        float angle = rotationAngle;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < entries.size() && total > 0; i++) {
            float sweep = 360f * Math.abs(entries.get(i).getVal()) / total * phase;
            paint.setColor(set.getColor(i));
            float gap = Math.min(set.getSliceSpace(), sweep / 2);
            if (hole > 0) {
                // A ring is drawn as a thick arc, which leaves the hole showing what lies behind.
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(radius - hole);
                float mid = (radius + hole) / 2f;
                canvas.drawArc(new RectF(circle.centerX() - mid, circle.centerY() - mid, circle.centerX() + mid,
                        circle.centerY() + mid), angle + gap / 2, sweep - gap, false, paint);
                paint.setStyle(Paint.Style.FILL);
            } else {
                canvas.drawArc(circle, angle + gap / 2, sweep - gap, true, paint);
            }
            drawSliceLabels(canvas, set, i, angle + sweep / 2, (radius + hole) / 2f, total);
            angle += sweep;
        }
        if (hole > 0 && !holeTransparent) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(circle.centerX(), circle.centerY(), hole, paint);
        }
        if (drawCenterText && centerText != null) {
            paint.setColor(centerTextColor);
            paint.setTextSize(dp(centerTextSize));
            String[] lines = centerText.toString().split("\n");
            float y = circle.centerY() - (lines.length - 1) * paint.getTextSize() / 2 + paint.getTextSize() / 3;
            for (String line : lines) {
                canvas.drawText(line, circle.centerX(), y, paint);
                y += paint.getTextSize();
            }
        }
    }

    private void drawSliceLabels(Canvas canvas, PieDataSet set, int i, float midAngle, float r, float total) {
        double a = Math.toRadians(midAngle);
        float x = circle.centerX() + (float) (r * Math.cos(a)), y = circle.centerY() + (float) (r * Math.sin(a));
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setColor(set.getValueTextColor());
        if (set.isDrawValuesEnabled()) {
            float v = set.getYVals().get(i).getVal();
            String text = set.format(usePercentValues ? v / total * 100f : v) + (usePercentValues ? "%" : "");
            canvas.drawText(text, x, y, paint);
            y += paint.getTextSize();
        }
        if (drawSliceText && i < data.getXVals().size()) {
            canvas.drawText(data.getXVals().get(i), x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || data.getEntryCount() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && selectionListener != null) {
            int index = sliceAt(event.getX(), event.getY());
            if (index < 0) {
                selectionListener.onNothingSelected();
            } else {
                Entry e = data.getDataSets().get(0).getYVals().get(index);
                selectionListener.onValueSelected(e, 0, new Highlight(e.getXIndex(), 0));
            }
        }
        return true;
    }

    /** Index of the slice under (x, y), or -1 outside the pie or in its hole. */
    private int sliceAt(float x, float y) {
        float dx = x - circle.centerX(), dy = y - circle.centerY();
        double dist = Math.sqrt(dx * dx + dy * dy), radius = circle.width() / 2;
        if (dist > radius || (drawHole && dist < radius * holeRadiusPercent / 100f)) {
            return -1;
        }
        double angle = ((Math.toDegrees(Math.atan2(dy, dx)) - rotationAngle) % 360 + 360) % 360;
        List<Entry> entries = data.getDataSets().get(0).getYVals();
        float total = total(entries), start = 0;
        for (int i = 0; i < entries.size(); i++) {
            start += 360f * Math.abs(entries.get(i).getVal()) / total;
            if (angle < start) {
                return i;
            }
        }
        return -1;
    }
}
