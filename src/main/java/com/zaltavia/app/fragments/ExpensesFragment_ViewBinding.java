/*
 * Sets ExpensesFragment's recyclerView field from the layout view with id recyclerView, and sets
 * it back to null on unbind.
 */
package com.zaltavia.app.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavia.app.R;

/**
 * Binds the list of ExpensesFragment by id, and unbind clears it again.
 */
public class ExpensesFragment_ViewBinding implements Unbinder {
  private ExpensesFragment target;

  @UiThread
  public ExpensesFragment_ViewBinding(ExpensesFragment target, View source) {
    this.target = target;

    // A missing view, or one of another type, throws here rather than binding null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpensesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Unbinding twice throws, because the check above finds this reference already cleared.
    this.target = null;

    target.recyclerView = null;
  }
}
