// Stand-in for MPAndroidChart's old com.github.mikephil.charting.charts.BarChart (not served here): bars
// for each entry, side by side per x index, with their values above them, drawn with Canvas.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawSeries(Canvas canvas, RectF plot, float slot) {
        List<BarDataSet> sets = data.getDataSets();
        paint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < sets.size(); s++) {
            BarDataSet set = sets.get(s);
            float bar = slot * (1 - set.getBarSpacePercent() / 100f) / sets.size();
            float zero = yOf(Math.max(yMin, Math.min(0, yMax)), plot);
            for (int i = 0; i < set.getYVals().size(); i++) {
                BarEntry e = set.getYVals().get(i);
                float left = plot.left + slot * e.getXIndex() + (slot - bar * sets.size()) / 2 + bar * s;
                float top = yOf(e.getVal(), plot);
                paint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(top, zero), left + bar, Math.max(top, zero), paint);
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(set.getValueTextColor());
                    paint.setTextSize(dp(set.getValueTextSize()));
                    canvas.drawText(set.format(e.getVal()), left + bar / 2, Math.min(top, zero) - dp(3), paint);
                }
            }
        }
    }
}
