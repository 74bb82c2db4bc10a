// Stand-in for MPAndroidChart's old com.github.mikephil.charting.charts.LineChart (not served here):
// each data set as straight lines through its entries, with circles and values, drawn with Canvas.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawSeries(Canvas canvas, RectF plot, float slot) {
        paint.setTextAlign(Paint.Align.CENTER);
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getYVals();
            Path line = new Path();
            for (int i = 0; i < entries.size(); i++) {
                float x = plot.left + slot * (entries.get(i).getXIndex() + 0.5f), y = yOf(entries.get(i).getVal(), plot);
                if (i == 0) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            if (set.isDrawFilledEnabled() && !entries.isEmpty()) {
                Path fill = new Path(line);
                fill.lineTo(plot.left + slot * (entries.get(entries.size() - 1).getXIndex() + 0.5f), plot.bottom);
                fill.lineTo(plot.left + slot * (entries.get(0).getXIndex() + 0.5f), plot.bottom);
                fill.close();
                paint.setColor(set.getColor(0));
                paint.setAlpha(80);
                canvas.drawPath(fill, paint);
                paint.setAlpha(255);
            }
            paint.setColor(set.getColor(0));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                float x = plot.left + slot * (e.getXIndex() + 0.5f), y = yOf(e.getVal(), plot);
                if (set.isDrawCirclesEnabled()) {
                    paint.setColor(set.getColor(i));
                    canvas.drawCircle(x, y, dp(set.getCircleSize()), paint);
                    if (set.isDrawCircleHoleEnabled()) {
                        paint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, dp(set.getCircleSize()) / 2, paint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(set.getValueTextColor());
                    paint.setTextSize(dp(set.getValueTextSize()));
                    canvas.drawText(set.format(e.getVal()), x, y - dp(set.getCircleSize() + 3), paint);
                }
            }
        }
    }
}
