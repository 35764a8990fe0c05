// Stand-in for MPAndroidChart's Legend: accepts the layout settings; only the enabled flag is kept.
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }
    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }
    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    private boolean enabled = true;
    /**
     * MPAndroidChart lays out the legend with these seven settings; this stub drops them.
     */
    public void setVerticalAlignment(LegendVerticalAlignment a) {}
    public void setHorizontalAlignment(LegendHorizontalAlignment a) {}
    public void setOrientation(LegendOrientation o) {}
    public void setDrawInside(boolean b) {}
    public void setXEntrySpace(float f) {}
    public void setYEntrySpace(float f) {}
    public void setYOffset(float f) {}
    public void setEnabled(boolean b) { enabled = b; }
    public boolean isEnabled() { return enabled; }
}
