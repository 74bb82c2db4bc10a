// Stand-in for MPAndroidChart's old com.github.mikephil.charting.utils.ValueFormatter (not served here):
// turns a value into the text a chart draws for it.
package com.github.mikephil.charting.utils;

public interface ValueFormatter {
    String getFormattedValue(float value);
}
