/*
 * Finds the date label, the day's total and the nested RecyclerView of a day row by id and assigns
 * them to the holder. Unbind sets all three back to null and throws if the bindings were already
 * cleared.
 */
package com.zaltavia.app.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavia.app.R;

public class ExpensesListRecyclerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ExpensesListRecyclerAdapter.MyViewHolder target;

  @UiThread
  public ExpensesListRecyclerAdapter$MyViewHolder_ViewBinding(ExpensesListRecyclerAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.totalSpentPerDate = Utils.findRequiredViewAsType(source, R.id.totalSpentPerDate, "field 'totalSpentPerDate'", TextView.class);
    // innerRecyclerView must be bound here, because the holder's constructor sets a layout manager
    // on it right after binding.
    target.innerRecyclerView = Utils.findRequiredViewAsType(source, R.id.innerRecyclerView, "field 'innerRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpensesListRecyclerAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.totalSpentPerDate = null;
    target.innerRecyclerView = null;
  }
}
