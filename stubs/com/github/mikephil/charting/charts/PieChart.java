// Stand-in for MPAndroidChart's PieChart: a plain View that keeps its data and draws slices as coloured arcs.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import java.util.List;

/**
 * A plain View in this stub, whereas MPAndroidChart's PieChart is a ViewGroup-based chart. Only
 * the slices and the hole are drawn here, with no labels, legend or touch handling.
 */
public class PieChart extends View {
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;
    private boolean holeEnabled = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f, rotationAngle = 270f;

    public PieChart(Context c) { super(c); }
    public PieChart(Context c, AttributeSet a) { super(c, a); }

    /**
     * Ignored in this stub; in MPAndroidChart it makes the chart show values as percentages.
     */
    public void setUsePercentValues(boolean b) {}
    public void setDescription(Description d) {}
    public void setExtraOffsets(float l, float t, float r, float b) {}
    public void setDragDecelerationFrictionCoef(float f) {}
    public void setDrawHoleEnabled(boolean b) { holeEnabled = b; invalidate(); }
    public void setHoleColor(int c) { holeColor = c; invalidate(); }
    public void setTransparentCircleColor(int c) {}
    public void setTransparentCircleAlpha(int a) {}
    public void setHoleRadius(float p) { holeRadius = p; invalidate(); }
    public void setTransparentCircleRadius(float p) {}
    public void setDrawCenterText(boolean b) {}
    public void setRotationAngle(float a) { rotationAngle = a; invalidate(); }
    public void setRotationEnabled(boolean b) {}
    public void setHighlightPerTapEnabled(boolean b) {}
    /**
     * Only redraws in this stub; MPAndroidChart animates the chart over the given milliseconds.
     */
    public void animateY(int millis, Easing.EasingOption o) { invalidate(); }
    public Legend getLegend() { return legend; }
    public void setTouchEnabled(boolean b) {}
    public void setEntryLabelTextSize(float s) {}
    public void setDrawEntryLabels(boolean b) {}
    public void setEntryLabelColor(int c) {}
    public void setData(PieData d) { data = d; invalidate(); }
    public PieData getData() { return data; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieDataSet s = data == null ? null : data.getDataSet();
        if (s == null) return;
        float r = Math.min(getWidth(), getHeight()) / 2f, cx = getWidth() / 2f, cy = getHeight() / 2f, sum = 0;
        int n = s.getEntryCount();
        for (int i = 0; i < n; i++) sum += s.getEntryForIndex(i).getValue();
        if (sum == 0 || r <= 0) return;
        RectF box = new RectF(cx - r, cy - r, cx + r, cy + r);
        List<Integer> cols = s.getColors();
        float a = rotationAngle;
        for (int i = 0; i < n; i++) {
            float sweep = 360f * s.getEntryForIndex(i).getValue() / sum;
            paint.setColor(cols == null || cols.isEmpty() ? Color.GRAY : cols.get(i % cols.size()));
            canvas.drawArc(box, a, sweep, true, paint);
            a += sweep;
        }
        if (holeEnabled) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, r * holeRadius / 100f, paint);
        }
    }
}
