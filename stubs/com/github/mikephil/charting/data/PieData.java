// Stand-in for MPAndroidChart's PieData: holds one data set; value styling is accepted and ignored.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

public class PieData {
    private final PieDataSet set;
    public PieData(PieDataSet set) { this.set = set; }
    public PieDataSet getDataSet() { return set; }
    public void setValueFormatter(PercentFormatter f) {}
    public void setValueTextSize(float s) {}
    public void setValueTextColor(int c) {}
}
