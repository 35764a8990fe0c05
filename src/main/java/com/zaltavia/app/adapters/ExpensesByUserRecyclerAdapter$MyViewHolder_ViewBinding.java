/*
 * Binds an ExpensesByUserRecyclerAdapter row holder to its layout. The constructor finds the
 * friend name, the surname text, the outer row layout and the two amount texts under the given
 * root view, and stores all five in the holder. unbind sets all five back to null.
 */
package com.zaltavia.app.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavia.app.R;

public class ExpensesByUserRecyclerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ExpensesByUserRecyclerAdapter.MyViewHolder target;

  @UiThread
  public ExpensesByUserRecyclerAdapter$MyViewHolder_ViewBinding(
      ExpensesByUserRecyclerAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each quoted field name appears only in the error raised when source lacks that view, or
    // holds one of another type.
    target.friendName = Utils.findRequiredViewAsType(source, R.id.friendName, "field 'friendName'", TextView.class);
    target.surname = Utils.findRequiredViewAsType(source, R.id.surname, "field 'surname'", TextView.class);
    target.outerRelative = Utils.findRequiredViewAsType(source, R.id.outerRelative, "field 'outerRelative'", RelativeLayout.class);
    target.expensesInMainCurrency = Utils.findRequiredViewAsType(source, R.id.expensesInMainCurrency, "field 'expensesInMainCurrency'", TextView.class);
    target.expensesInSpentCurrency = Utils.findRequiredViewAsType(source, R.id.expensesInSpentCurrency, "field 'expensesInSpentCurrency'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpensesByUserRecyclerAdapter.MyViewHolder target = this.target;
    // After the first unbind, target is null, so a second call throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendName = null;
    target.surname = null;
    target.outerRelative = null;
    target.expensesInMainCurrency = null;
    target.expensesInSpentCurrency = null;
  }
}
