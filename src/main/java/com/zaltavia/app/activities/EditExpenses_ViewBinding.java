/*
 * Connects EditExpenses's view fields to the views with the matching ids under a root view, and
 * clears them again in unbind. Each lookup is required: a missing id or a view of the wrong type
 * raises an error naming the field. After unbind every field is null, and a second call throws
 * IllegalStateException.
 */
package com.zaltavia.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavia.app.R;

public class EditExpenses_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. A null value marks the bindings as already cleared.
   */
  private EditExpenses target;

  @UiThread
  public EditExpenses_ViewBinding(EditExpenses target) {
    // Uses the window's decor view as root, so every id in the activity's content is found. The
    // activity's setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditExpenses_ViewBinding(EditExpenses target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pageName = Utils.findRequiredViewAsType(source, R.id.pageName, "field 'pageName'", TextView.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", EditText.class);
    target.tripCurrency = Utils.findRequiredViewAsType(source, R.id.tripCurrency, "field 'tripCurrency'", EditText.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", EditText.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", EditText.class);
    target.amountSpent = Utils.findRequiredViewAsType(source, R.id.amountSpent, "field 'amountSpent'", EditText.class);
    target.createExpenseButton = Utils.findRequiredViewAsType(source, R.id.createExpenseButton, "field 'createExpenseButton'", CardView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.spreadOverButton = Utils.findRequiredViewAsType(source, R.id.spreadOverButton, "field 'spreadOverButton'", LinearLayout.class);
    target.paymentMethodExpense = Utils.findRequiredViewAsType(source, R.id.paymentMethodExpense, "field 'paymentMethodExpense'", SwitchCompat.class);
    target.selectFriend = Utils.findRequiredViewAsType(source, R.id.selectFriend, "field 'selectFriend'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditExpenses target = this.target;
    // Clearing target first makes any later unbind call fail, rather than clear the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.pageName = null;
    target.country = null;
    target.tripCurrency = null;
    target.date = null;
    target.note = null;
    target.amountSpent = null;
    target.createExpenseButton = null;
    target.recyclerView = null;
    target.spreadOverButton = null;
    target.paymentMethodExpense = null;
    target.selectFriend = null;
  }
}
