// Stand-in for MPAndroidChart's Description: only keeps whether it is enabled.
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;
    public void setEnabled(boolean b) { enabled = b; }
    public boolean isEnabled() { return enabled; }
}
