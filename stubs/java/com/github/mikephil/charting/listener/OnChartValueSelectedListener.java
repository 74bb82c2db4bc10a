// Stand-in for MPAndroidChart's old com.github.mikephil.charting.listener.OnChartValueSelectedListener
// (not served here): told when a touch selects a value of a chart, or nothing.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}
