// Stand-in for MPAndroidChart's old com.github.mikephil.charting.components.YAxis (not served here): a
// value axis with its range, label count and label formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.ValueFormatter;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean startAtZero = true;
    private Float axisMin;
    private Float axisMax;
    private int labelCount = 6;
    private ValueFormatter valueFormatter;

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return position;
    }

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public void setAxisMinValue(float min) {
        axisMin = min;
    }

    public void setAxisMaxValue(float max) {
        axisMax = max;
    }

    public void setLabelCount(int count) {
        labelCount = Math.max(2, count);
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public String format(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value) : String.valueOf(Math.round(value * 100) / 100f);
    }

    /** The lowest value the axis shows for data whose lowest value is dataMin. */
    public float min(float dataMin) {
        return axisMin != null ? axisMin : (startAtZero ? Math.min(0, dataMin) : dataMin);
    }

    /** The highest value the axis shows for data whose highest value is dataMax. */
    public float max(float dataMin, float dataMax) {
        if (axisMax != null) {
            return axisMax;
        }
        float min = min(dataMin);
        return dataMax > min ? dataMax + (dataMax - min) * 0.1f : min + 1;
    }
}
