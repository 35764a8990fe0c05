/*
 * Binds the twelve view fields of AddExpenses to views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view, so it works only after
 * setContentView. Each lookup fails when a view id is absent or has another type. unbind sets
 * every bound field to null and fails on a second call.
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

public class AddExpenses_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private AddExpenses target;

    @UiThread
    public AddExpenses_ViewBinding(AddExpenses target) {
        // The decor view contains the content set by setContentView, so every id is found there.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddExpenses_ViewBinding(AddExpenses target, View source) {
        this.target = target;

        // The quoted field description appears in the error raised when the view is missing or of
        // the wrong type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.pageName = Utils.findRequiredViewAsType(source, R.id.pageName, "field 'pageName'", TextView.class);
        target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", EditText.class);
        target.tripCurrency = Utils.findRequiredViewAsType(source, R.id.tripCurrency, "field 'tripCurrency'", EditText.class);
        target.selectFriend = Utils.findRequiredViewAsType(source, R.id.selectFriend, "field 'selectFriend'", EditText.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", EditText.class);
        target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", EditText.class);
        target.amountSpent = Utils.findRequiredViewAsType(source, R.id.amountSpent, "field 'amountSpent'", EditText.class);
        target.createExpenseButton = Utils.findRequiredViewAsType(source, R.id.createExpenseButton, "field 'createExpenseButton'", CardView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.spreadOverButton = Utils.findRequiredViewAsType(source, R.id.spreadOverButton, "field 'spreadOverButton'", LinearLayout.class);
        target.paymentMethodExpense = Utils.findRequiredViewAsType(source, R.id.paymentMethodExpense, "field 'paymentMethodExpense'", SwitchCompat.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddExpenses target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.pageName = null;
        target.country = null;
        target.tripCurrency = null;
        target.selectFriend = null;
        target.date = null;
        target.note = null;
        target.amountSpent = null;
        target.createExpenseButton = null;
        target.recyclerView = null;
        target.spreadOverButton = null;
        target.paymentMethodExpense = null;
    }
}
