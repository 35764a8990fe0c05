// Stand-in for MPAndroidChart's PieDataSet: a list of entries with their colours.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private List<Integer> colors = new ArrayList<>();
    /**
     * Drops label; MPAndroidChart's PieDataSet keeps it for getLabel().
     */
    public PieDataSet(List<PieEntry> entries, String label) { this.entries = entries == null ? new ArrayList<>() : entries; }
    public void setColors(List<Integer> c) { colors = c; }
    public List<Integer> getColors() { return colors; }
    public int getEntryCount() { return entries.size(); }
    public PieEntry getEntryForIndex(int i) { return entries.get(i); }
}
