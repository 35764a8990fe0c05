/*
 * Finds the four views of a chart-list row by id and stores them in the holder's fields, then
 * clears them again on unbind. The constructor fills the target before any unbind. Unbind works
 * once per binding: a second call finds the target already null and throws IllegalStateException.
 */
package com.zaltavia.app.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavia.app.R;

public class ExpensesListGraphChartRecyclerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ExpensesListGraphChartRecyclerAdapter.MyViewHolder target;

  @UiThread
  public ExpensesListGraphChartRecyclerAdapter$MyViewHolder_ViewBinding(ExpensesListGraphChartRecyclerAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if source has no view with that id or the view has
    // another type. A layout missing one of these ids therefore fails here at bind time, not later
    // with a null field.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.activityText = Utils.findRequiredViewAsType(source, R.id.activityText, "field 'activityText'", TextView.class);
    target.expensesInMainCurrency = Utils.findRequiredViewAsType(source, R.id.expensesInMainCurrency, "field 'expensesInMainCurrency'", TextView.class);
    target.expensesInSpentCurrency = Utils.findRequiredViewAsType(source, R.id.expensesInSpentCurrency, "field 'expensesInSpentCurrency'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpensesListGraphChartRecyclerAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.activityText = null;
    target.expensesInMainCurrency = null;
    target.expensesInSpentCurrency = null;
  }
}
