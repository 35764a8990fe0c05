/*
 * Ties a StaticsFragment to its inflated layout by finding four views by id and storing them in
 * the fragment's fields, then clears those fields again on unbind. The constructor runs on the
 * layout root before the fragment touches those fields, and unbind may run only once per binding.
 */
package com.zaltavia.app.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.zaltavia.app.R;

public class StaticsFragment_ViewBinding implements Unbinder {
  private StaticsFragment target;

  @UiThread
  public StaticsFragment_ViewBinding(StaticsFragment target, View source) {
    this.target = target;

    // The quoted field name labels the error raised when a required view is absent or of another
    // type.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'mChart'", PieChart.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.linearList = Utils.findRequiredViewAsType(source, R.id.linearList, "field 'linearList'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaticsFragment target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart = null;
    target.recyclerView = null;
    target.linearList = null;
    target.scrollView = null;
  }
}
