// Stand-in for MPAndroidChart's Easing: only the option names; no animation.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption { Linear, EaseInOutQuad }
}
