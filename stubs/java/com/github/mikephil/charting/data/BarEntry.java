// Stand-in for MPAndroidChart's old com.github.mikephil.charting.data.BarEntry (not served here).
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
