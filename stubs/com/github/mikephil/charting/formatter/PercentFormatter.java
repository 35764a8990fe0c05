// Stand-in for MPAndroidChart's PercentFormatter: formats a value as e.g. "75.0 %".
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public class PercentFormatter {
    public String getFormattedValue(float value) { return String.format(Locale.ROOT, "%.1f %%", value); }
}
