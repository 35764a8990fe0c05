/*
 * Finds the five views of an expense row by id and assigns them to the holder. One of them is the
 * outerRelative container, which takes the row's clicks. Unbind nulls all five and throws if the
 * target was already cleared, so each binding can be unbound only once.
 */
package com.zaltavia.app.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavia.app.R;

public class ExpensesListInnerRecyclerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ExpensesListInnerRecyclerAdapter.MyViewHolder target;

  @UiThread
  public ExpensesListInnerRecyclerAdapter$MyViewHolder_ViewBinding(ExpensesListInnerRecyclerAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.activityText = Utils.findRequiredViewAsType(source, R.id.activityText, "field 'activityText'", TextView.class);
    // outerRelative has to be found here, because the holder's constructor attaches its click and
    // long-click listeners to it right after binding.
    target.outerRelative = Utils.findRequiredViewAsType(source, R.id.outerRelative, "field 'outerRelative'", RelativeLayout.class);
    target.expensesInMainCurrency = Utils.findRequiredViewAsType(source, R.id.expensesInMainCurrency, "field 'expensesInMainCurrency'", TextView.class);
    target.expensesInSpentCurrency = Utils.findRequiredViewAsType(source, R.id.expensesInSpentCurrency, "field 'expensesInSpentCurrency'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpensesListInnerRecyclerAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.activityText = null;
    target.outerRelative = null;
    target.expensesInMainCurrency = null;
    target.expensesInSpentCurrency = null;
  }
}
